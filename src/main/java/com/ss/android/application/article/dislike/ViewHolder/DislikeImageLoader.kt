package com.ss.android.application.article.dislike.ViewHolder

import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions

/**
 * A helper class that loads image in the dislike dialog
 */
object DislikeImageLoader {
    /**
     * Loads the image as a circle, resized to a square of the given size
     * @param image The drawee view to be filled
     * @param url The url to be filled
     * @param placeholder The resourceId of placeholder
     * @param size The image size in dp, used for both width and height
     */
    @JvmStatic
    fun loadResizedImage(image: FrescoImageView, url: String, placeholder: Int, size: Int) {
        // The dp size is converted once and used as both width and height, e.g. 40 dp at density
        // 3.0 gives 120 px; toInt drops any fraction.
        val imageSize = dpToPx(size).toInt()
        image.loadImage(
            FrescoUriHelper.fromUrl(url),
            requestConfig = { setResizeOptions(ResizeOptions(imageSize, imageSize)) },
            hierarchyConfig = {
                setRoundingParams(RoundingParams.asCircle())
                setPlaceholderImage(placeholder)
            })
    }
}
