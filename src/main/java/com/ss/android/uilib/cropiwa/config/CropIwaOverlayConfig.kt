package com.ss.android.uilib.cropiwa.config

import android.graphics.RectF
import android.view.View
import com.ss.android.uilib.cropiwa.AspectRatio
import com.ss.android.uilib.cropiwa.shape.CropIwaShape

/**
 * The crop frame of a crop view: its shape (a rectangle by default), aspect ratio, the share of
 * the image it takes and whether it shows a grid. [apply] redraws the view with the settings.
 */
class CropIwaOverlayConfig(private val view: View) {
    private var cropShape: CropIwaShape? = null
    private var aspectRatio = AspectRatio(1, 1)
    private var cropScale = 0.8f
    private var drawGrid = true
    private var dynamicCrop = true

    fun getCropShape(): CropIwaShape? = cropShape

    fun shouldDrawGrid(): Boolean = drawGrid

    fun setCropShape(shape: CropIwaShape) = apply { cropShape = shape }

    fun setAspectRatio(ratio: AspectRatio) = apply { aspectRatio = ratio }

    fun setCropScale(scale: Float) = apply { cropScale = scale }

    fun setShouldDrawGrid(draw: Boolean) = apply { drawGrid = draw }

    /** Whether the user may resize the frame; a fixed frame stays as the settings make it. */
    fun setDynamicCrop(enabled: Boolean) = apply { dynamicCrop = enabled }

    fun apply() {
        view.invalidate()
    }

    /**
     * The frame in an image of the size: the largest rectangle of the aspect ratio that fits,
     * times the crop scale, centred. For example 45:17 at scale 1 in a 900x900 image is 900x340.
     */
    fun frameIn(imageWidth: Int, imageHeight: Int): RectF {
        val ratio = aspectRatio.width.toFloat() / aspectRatio.height
        var width = imageWidth.toFloat()
        var height = width / ratio
        if (height > imageHeight) {
            height = imageHeight.toFloat()
            width = height * ratio
        }
        width *= cropScale
        height *= cropScale
        val left = (imageWidth - width) / 2
        val top = (imageHeight - height) / 2
        return RectF(left, top, left + width, top + height)
    }
}
