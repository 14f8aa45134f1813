package com.alvabex.touchtileimageview.config;

import android.graphics.RectF;

/** An image taller than the screen: it fills the view's width and starts at its top. */
public class LongImageConfiguration extends ImageConfiguration {
    @Override
    public RectF getRestRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        float height = imageHeight * (viewWidth / (float) imageWidth);
        return new RectF(0, 0, viewWidth, height);
    }
}
