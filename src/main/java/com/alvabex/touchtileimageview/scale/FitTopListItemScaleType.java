package com.alvabex.touchtileimageview.scale;

import android.graphics.Rect;
import android.graphics.RectF;

/** The image fills the thumbnail's width from its top: a long image shows its head. */
public class FitTopListItemScaleType extends ListItemScaleType {
    public static final FitTopListItemScaleType INSTANCE = new FitTopListItemScaleType();

    @Override
    public RectF getImageRect(int imageWidth, int imageHeight, Rect thumbnail) {
        float height = imageHeight * (thumbnail.width() / (float) imageWidth);
        return new RectF(thumbnail.left, thumbnail.top, thumbnail.right, thumbnail.top + height);
    }
}
