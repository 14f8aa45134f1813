/*
 * Paints two rounded text-line bars on a grid 360 units wide, scaled to the width of the bounds.
 * The rest of the bounds is left undrawn. setBounds fixes the scale, draw applies it after moving
 * to the bounds' origin, and setAlpha drives the single paint by the square of the level.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class DescPlaceholderDrawable : Drawable() {
    private val titleRect = RectF(16.0f, 16.0f, 344.0f, 28.0f)
    private val subtitleRect = RectF(16.0f, 36.0f, 136.0f, 48.0f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B3EDEFF2")
    }

    private var scale = 0f
    private var height = 0
    override fun setAlpha(alpha: Int) {
        // Setting the paint's alpha replaces the alpha in the color parsed at construction, so
        // after the first call only this squared value counts.
        paint.alpha = alpha * alpha / 0xFF
        this.alpha = alpha
        invalidateSelf()
    }

    private var alpha = 0
    override fun getAlpha(): Int = alpha
    override fun draw(canvas: Canvas) {
        // Skip drawing while the bounds are empty.
        val dstBounds = bounds
        if (dstBounds.width() <= 0 || dstBounds.height() <= 0) {
            return
        }
        canvas.save()
        // Example: bounds 1080 px wide give scale 3, so the title bar spans x 48 to 1032 px and y
        // 48 to 84 px from the top left of the bounds.
        canvas.translate(dstBounds.left.toFloat(), dstBounds.top.toFloat())
        canvas.scale(scale, scale)
        canvas.drawRoundRect(titleRect, 6f, 6f, paint)
        canvas.drawRoundRect(subtitleRect, 6f, 6f, paint)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // The width in pixels divided by the 360-unit design width gives a uniform factor for both
        // axes.
        scale = (right - left) / 360f
        height = ((bottom - top) / scale).toInt()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
