/*
 * Shows a watermark image from a file path and reports the size it should be displayed at.
 * bindModel reads the image's pixel size without decoding pixels, swapping width and height for an
 * EXIF rotation of 90 or 270. It then starts a fit-center image load and caps the longer side at
 * MAX_SIZE dp, keeping the aspect ratio.
 */
package com.bytedance.i18n.ugc.gesture.util

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.util.DefaultImageOptions
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.common_model.watermark.WatermarkModel
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.article.ugc.util.ImageUtils
import kotlin.math.roundToInt

/**
 * Preview view for watermark
 */
class WatermarkPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrescoImageView(context, attrs, defStyleAttr) {

    companion object {
        /** Max side length, in dp, of the shown watermark. */
        private const val MAX_SIZE = 120
    }

    private fun getImageSize(path: String): Pair<Int, Int>? {
        val options = BitmapFactory.Options()
        // Only outWidth and outHeight are filled and no bitmap is allocated; an unreadable file
        // leaves them non-positive, so null is returned.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        val rotate = ImageUtils.getExifRotation(path)
        return if (options.outWidth > 0 && options.outHeight > 0) {
            if (rotate == 90 || rotate == 270) {
                Pair(options.outHeight, options.outWidth)
            } else {
                Pair(options.outWidth, options.outHeight)
            }
        } else null
    }

    /**
     * bind watermark preview image.
     *
     * @param watermarkModel watermark info
     * @return the final scale size of watermark, or `null` if the image size can't be read.
     */
    fun bindModel(watermarkModel: WatermarkModel): Pair<Int, Int>? {
        // When the size can't be read, no load is started and null is returned.
        val size = getImageSize(watermarkModel.imagePath) ?: return null
        loadImage(
            FrescoUriHelper.fromPath(watermarkModel.imagePath),
            { it.a(DefaultImageOptions) },
            hierarchyConfig = { it.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER) },
            trace = FrescoTrace.Factory.create("ugc", "ugc_edit_component", "ugc_edit_component_gesture")
        )

        var maxSize = MAX_SIZE.dp().roundToInt()
        var width: Int
        var height: Int
        // If 120 dp is 360 px, a 1000x500 image becomes 360x180 and a 200x100 image stays 200x100.
        // A large square image takes the else branch and becomes 360x360.
        if (size.first <= maxSize && size.second <= maxSize) {
            width = size.first
            height = size.second
        } else if (size.first > size.second) {
            width = maxSize
            height = (width.toFloat() * 1f * size.second / size.first.toFloat()).roundToInt()
        } else {
            height = maxSize
            width = (height.toFloat() * 1f * size.first / size.second.toFloat()).roundToInt()
        }
        return Pair(width, height)
    }
}
