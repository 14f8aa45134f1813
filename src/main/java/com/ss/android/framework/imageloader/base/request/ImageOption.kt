/*
 * Holds the settings of one image load as mutable fields. The defaults describe a plain load:
 * cache on, no blur or animation, size 0 by 0, normal priority, and no placeholder, error image or
 * rounding.
 */
package com.ss.android.framework.imageloader.base.request

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.model.ImageUrlList

/**
 * The options of one load. Each setter returns this for chaining; update copies another's.
 */
class ImageOption {
    var animated = false
    var playAnimation = false
    var useCache = true
    var blur = false
    /**
     * Zero means no target size. The loader resizes only when width and height are both above 0.
     */
    var width = 0
    var height = 0
    var placeholderDrawable: Drawable? = null
    /**
     * Used only when placeholderDrawable is null, because the loader checks the drawable first.
     */
    var placeholderRes: Int? = null
    var errorRes: Int? = null
    /**
     * Applies only when rounding gives neither a circle nor radii; 0f leaves the corners square.
     */
    var cornerRadius = 0f
    /**
     * Length of the fade-in in milliseconds; 0 shows the image at once with no fade.
     */
    var fadeDuration = 0L
    var imageUrlList: ImageUrlList? = null
    var format: ImageFormat? = null
    var priority = Priority.NORMAL
    var rounding: ImageRoundingBuilder? = null

    fun animated(animated: Boolean) = apply { this.animated = animated }
    fun playAnimation(play: Boolean) = apply { playAnimation = play }
    fun useCache(useCache: Boolean) = apply { this.useCache = useCache }
    fun blur(blur: Boolean) = apply { this.blur = blur }
    /**
     * Sets both sides together, so a later call with 0 for either side turns resizing off.
     */
    fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }
    fun placeholderDrawable(drawable: Drawable?) = apply { placeholderDrawable = drawable }
    fun placeholderRes(res: Int?) = apply { placeholderRes = res }
    fun errorRes(res: Int?) = apply { errorRes = res }
    fun cornerRadius(radius: Float) = apply { cornerRadius = radius }
    fun fadeDuration(duration: Long) = apply { fadeDuration = duration }
    fun imageUrlList(list: ImageUrlList?) = apply { imageUrlList = list }
    fun format(format: ImageFormat?) = apply { this.format = format }
    fun priority(priority: Priority) = apply { this.priority = priority }
    fun rounding(rounding: ImageRoundingBuilder?) = apply { this.rounding = rounding }

    /**
     * Copies references, not contents. The placeholder drawable, url list and rounding builder end
     * up shared by both options, so a change made through one of these objects shows in both.
     */
    fun update(other: ImageOption) = apply {
        animated = other.animated
        playAnimation = other.playAnimation
        useCache = other.useCache
        blur = other.blur
        width = other.width
        height = other.height
        placeholderDrawable = other.placeholderDrawable
        placeholderRes = other.placeholderRes
        errorRes = other.errorRes
        cornerRadius = other.cornerRadius
        fadeDuration = other.fadeDuration
        imageUrlList = other.imageUrlList
        format = other.format
        priority = other.priority
        rounding = other.rounding
    }
}
