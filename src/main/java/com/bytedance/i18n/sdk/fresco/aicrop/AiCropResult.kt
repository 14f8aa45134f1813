package com.bytedance.i18n.sdk.fresco.aicrop

/** The rectangle that the image server's crop chose in an image, in the image's pixels. */
class AiCropResult(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    fun cropLeft() = left

    fun cropTop() = top

    fun cropRight() = right

    fun cropBottom() = bottom
}
