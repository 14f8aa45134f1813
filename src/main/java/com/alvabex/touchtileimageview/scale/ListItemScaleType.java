package com.alvabex.touchtileimageview.scale;

import android.graphics.Rect;
import android.graphics.RectF;

/** How a list shows the image in its thumbnail: the rect the whole image is drawn in. */
public abstract class ListItemScaleType {
    public abstract RectF getImageRect(int imageWidth, int imageHeight, Rect thumbnail);
}
