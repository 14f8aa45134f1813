/*
 * Finds where the whole image lies when a list thumbnail shows it centre-cropped, for the image
 * view's enter and exit animations.
 */
package com.alvabex.touchtileimageview.scale;

import android.graphics.Rect;
import android.graphics.RectF;

/** The image covers the thumbnail, centred, and the thumbnail crops what lies outside. */
public class CropCenterListItemScaleType extends ListItemScaleType {
    public static final CropCenterListItemScaleType INSTANCE = new CropCenterListItemScaleType();

    @Override
    public RectF getImageRect(int imageWidth, int imageHeight, Rect thumbnail) {
        // The larger ratio makes the image cover the thumbnail: a 1000x500 image in a 200x200
        // thumbnail scales by 0.4 to 400x200, starting 100 pixels left of the thumbnail.
        float scale = Math.max(thumbnail.width() / (float) imageWidth, thumbnail.height() / (float) imageHeight);
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float left = thumbnail.exactCenterX() - width / 2f;
        float top = thumbnail.exactCenterY() - height / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
