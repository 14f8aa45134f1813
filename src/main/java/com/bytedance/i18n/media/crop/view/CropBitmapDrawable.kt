/*
 * Wraps one bitmap as a Drawable whose intrinsic size is the bitmap's own, so the view can size
 * and transform it. Alpha and color filter changes go to one filtering paint, and each calls
 * invalidateSelf so the next draw uses them.
 */
package com.bytedance.i18n.media.crop.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws the bitmap being cropped at its own size; the crop view moves it with the image matrix.
 */
class CropBitmapDrawable(private val bitmap: Bitmap) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun bitmap(): Bitmap = bitmap

    override fun draw(canvas: Canvas) {
        // A null source rect draws the whole bitmap, scaled into the drawable's current bounds.
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height
}
