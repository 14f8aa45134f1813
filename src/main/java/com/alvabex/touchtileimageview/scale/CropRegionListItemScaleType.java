package com.alvabex.touchtileimageview.scale;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The thumbnail shows a region of the image (a crop chosen for the list): the image is drawn so
 * that this region covers the thumbnail. The region is given in the thumbnail image's pixels
 * (cropWidth x cropHeight), and the full image is imageWidth x imageHeight.
 */
public class CropRegionListItemScaleType extends ListItemScaleType {
    private final RectF region;

    public CropRegionListItemScaleType(int imageWidth, int imageHeight, int cropWidth, int cropHeight, Rect region) {
        if (region.isEmpty()) {
            throw new IllegalArgumentException("empty crop region " + region);
        }
        // The region in the full image's pixels, as a fraction of its size.
        this.region = new RectF(region.left / (float) cropWidth, region.top / (float) cropHeight,
                region.right / (float) cropWidth, region.bottom / (float) cropHeight);
    }

    @Override
    public RectF getImageRect(int imageWidth, int imageHeight, Rect thumbnail) {
        float regionWidth = region.width() * imageWidth;
        float regionHeight = region.height() * imageHeight;
        float scale = Math.max(thumbnail.width() / regionWidth, thumbnail.height() / regionHeight);
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float left = thumbnail.exactCenterX() - (region.centerX() * width);
        float top = thumbnail.exactCenterY() - (region.centerY() * height);
        return new RectF(left, top, left + width, top + height);
    }
}
