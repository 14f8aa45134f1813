package com.ss.android.buzz.card

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.BzImage

/** Loads a post's image into a card's cover. */
object BuzzImageBinder {
    /**
     * Shows [image] in [view] at [width] px wide, its height kept to the image's ratio, decoded at
     * most [maxWidth] px wide, and [placeholderRes] until it has come; its animation, as a GIF's,
     * plays once it shows.
     */
    fun bindImage(context: Context, view: FrescoImageView, image: BzImage, width: Int, maxWidth: Int, placeholderRes: Int) {
        if (image.width > 0 && image.height > 0) {
            view.layoutParams = view.layoutParams?.apply { height = width * image.height / image.width }
        }
        val url = image.localUri?.takeIf { it.isNotEmpty() } ?: image.urlStringList?.firstOrNull()
        val decodeWidth = minOf(width, maxWidth).coerceAtLeast(1)
        view.loadImage(
            url?.let { Uri.parse(it) },
            requestConfig = { setResizeOptions(ResizeOptions(decodeWidth, decodeWidth * maxOf(image.height, 1) / maxOf(image.width, 1))) },
            controllerBuilderConfig = { setAutoPlayAnimations(true) },
            hierarchyConfig = { setPlaceholderImage(context.resources.getDrawable(placeholderRes, context.theme)) }
        )
    }
}
