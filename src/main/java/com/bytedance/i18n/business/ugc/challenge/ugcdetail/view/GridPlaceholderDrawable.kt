/*
 * Draws a placeholder grid: a black background under rows of three translucent tiles. The tile
 * layout is fixed in a 360-unit-wide reference space, and the whole grid is scaled to the
 * drawable's width. setBounds works out the scale factor and how many reference units of height
 * fit in the bounds, and draw reads both values. For example, bounds 720×640 give scale 2 and a
 * height of 320 units, so draw fits two rows of 120×160 tiles. setAlpha fades the tiles faster
 * than the background.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class GridPlaceholderDrawable : Drawable() {
    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Opacity follows only the background alpha, because the background fills the whole bounds
        // under the tiles.
        return if (backgroundPaint.alpha == 255) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
    }

    companion object {
        val REFERENCE_BOUNDS = Rect(0, 0, 360, 220)
        val REFERENCE_WIDTH = 360F
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }

    private val stripePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B3333333")
    }

    override fun getAlpha(): Int {
        return alpha
    }

    private var alpha: Int = 0

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        // Squaring the alpha makes the tiles fade faster than the background, for example 128 →
        // 64. This also replaces the alpha set in the stripe color.
        stripePaint.alpha = alpha * alpha / 255
        this.alpha = alpha
        invalidateSelf()
    }

    private var scale = 0F
    private var rowCount = 0

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Nothing is drawn for empty bounds, and setBounds would have produced a zero or infinite
        // scale for them.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return
        }
        canvas.save()
        canvas.drawRect(bounds, backgroundPaint)
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.scale(scale, scale)
        var row = 0
        val width =
            (REFERENCE_BOUNDS.right - REFERENCE_BOUNDS.left) / 3
        val height = width * 100 / 75
        while (row < rowCount) {
            for (i in 0..2) {
                // Tiles are 120 wide with 1.5-unit gaps, so the columns start at 0, 121.5 and 243.
                val l = if (i == 0) 0F else (i * width + i * 1.5).toFloat()
                canvas.drawRect(l, 0F, l + width, height.toFloat(), stripePaint)
            }
            val dy = height + 1.5
            // row counts reference units, not rows. Each row adds int(161.5) = 161, and the loop
            // stops once row reaches rowCount.
            row += dy.toInt()
            canvas.translate(0F, dy.toFloat())
        }
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // The scale maps the reference width onto the real width, and dividing the real height by
        // it gives the height in reference units.
        scale = (right - left) / REFERENCE_WIDTH
        val height = (bottom - top) / scale
        this.rowCount = height.toInt()
    }
}
