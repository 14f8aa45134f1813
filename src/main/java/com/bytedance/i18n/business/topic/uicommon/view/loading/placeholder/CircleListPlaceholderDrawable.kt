/*
 * Paints a repeating list skeleton: a white fill, then rows made of a circle, four bars and a
 * 200-unit block, each row 308 units tall on a grid 360 units wide. setBounds works out the scale
 * and converts the bounds' height to grid units. draw fills the bounds in pixels, then repeats the
 * row and shifts the canvas down 308 units each time, until the running offset reaches that
 * height.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * File-level row geometry shared by every instance; a row occupies y 0 to 308, and pageRect ends
 * exactly where the next row starts.
 */
private val titleRect = RectF(60.0f, 23.0f, 144.0f, 29.0f)
private val subtitleRect = RectF(60.0f, 39.0f, 109.0f, 45.0f)
private val bodyRect1 = RectF(16.0f, 68.0f, 265.0f, 74.0f)
private val bodyRect2 = RectF(16.0f, 84.0f, 206.0f, 90.0f)
private val pageRect = RectF(0.0f, 108.0f, 360.0f, 308.0f)

internal class CircleListPlaceholderDrawable : Drawable() {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#f0f0f0")
    }

    private var scale = 0f
    private var height = 0
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        // The background follows the level linearly while the shapes use its square: alpha 200
        // leaves the fill at 200 and sets the shapes to 40000/255 = 156.
        shapePaint.alpha = alpha * alpha / 0xFF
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
        // The fill is drawn before the transform, so it covers the exact pixel bounds whatever the
        // scale.
        canvas.drawRect(dstBounds, backgroundPaint)
        canvas.translate(dstBounds.left.toFloat(), dstBounds.top.toFloat())
        canvas.scale(scale, scale)
        // A row is drawn while this offset, which starts at the first title's bottom, is below the
        // height. Example: 1080 by 1920 px gives scale 3 and height 640, y runs 29, 337, 645, so
        // two rows cover units 0 to 616 and the last 24 stay white.
        var y = titleRect.bottom

        while (y < height) {
            canvas.drawCircle(32.0f, 32.0f, 18.0f, shapePaint)
            canvas.drawRect(titleRect, shapePaint)
            canvas.drawRect(subtitleRect, shapePaint)
            canvas.drawRect(bodyRect1, shapePaint)
            canvas.drawRect(bodyRect2, shapePaint)
            canvas.drawRect(pageRect, shapePaint)
            y += 308.0f
            // The translations add up inside the save, so each row reuses the same rectangles one
            // row lower.
            canvas.translate(0f, 308f)
        }
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        scale = (right - left) / 360f
        // Truncated to whole grid units: 1920 px at scale 3 gives 640.
        height = ((bottom - top) / scale).toInt()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
