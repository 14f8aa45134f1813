package com.bytedance.i18n.business.service.media

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.ss.android.buzz.BzImage

/**
 * The placeholders that the images of a post show while they load: one per post image, kept by
 * "<post id>_<image id>", so that a card bound again shows the same placeholder.
 */
object BaseMusicPlayer {
    private const val PLACEHOLDER_COLOR = 0xFFE8E8E8.toInt()
    private const val GIF_PLACEHOLDER_COLOR = 0xFFD0D0D0.toInt()

    private val placeholders = LruCache<String, Drawable>(100)

    fun getDrawable(key: String, image: BzImage): Drawable =
        placeholders.get(key) ?: ColorDrawable(if (image.isGif) GIF_PLACEHOLDER_COLOR else PLACEHOLDER_COLOR).also {
            placeholders.put(key, it)
        }
}
