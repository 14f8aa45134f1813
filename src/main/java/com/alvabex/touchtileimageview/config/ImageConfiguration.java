package com.alvabex.touchtileimageview.config;

import android.graphics.RectF;

/** How the image view lays an image out at rest: the rect the whole image is drawn in. */
public abstract class ImageConfiguration {
    /** The largest zoom, over the resting scale. */
    public float getMaxScale() {
        return 3f;
    }

    public abstract RectF getRestRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight);
}
