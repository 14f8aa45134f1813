package com.ss.android.framework.imageloader.base.request

/**
 * Rounds the corners of a loaded image: eight radii, x and y for top-left, top-right,
 * bottom-right and bottom-left, as Path.addRoundRect takes them.
 */
class ImageRoundingBuilder {
    var cornerRadii: FloatArray? = null
        private set

    fun cornerRadii(radii: FloatArray): ImageRoundingBuilder {
        cornerRadii = radii
        return this
    }

    /** Cuts the image to the circle that fits it, in place of the corner radii. */
    var circle = false
        private set

    fun circle(): ImageRoundingBuilder {
        circle = true
        return this
    }
}
