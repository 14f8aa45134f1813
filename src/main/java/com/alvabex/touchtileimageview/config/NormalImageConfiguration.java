/*
 * Fits the whole image in the view by the smaller of the two ratios and centres it, leaving equal
 * margins on the other axis.
 */
package com.alvabex.touchtileimageview.config;

import android.graphics.RectF;

/** An image that fits the view whole, centred. */
public class NormalImageConfiguration extends ImageConfiguration {
    @Override
    public RectF getRestRect(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // Example: a 1000x500 image in a 1080x1920 view scales by 1.08 to 1080x540, with its top
        // at 690.
        float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float left = (viewWidth - width) / 2f;
        float top = (viewHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
