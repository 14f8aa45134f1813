/*
 * setProgress clamps the value and asks for a redraw. onDraw then fits a square, inset by the
 * stroke width, in the middle of the padded area. It draws the full grey ring there and the white
 * arc over it.
 */
package com.ss.android.application.article.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A download's progress as a ring: a grey track and, from the top clockwise, an arc for the part
 * done. Progress is a percentage from 0 to 100.
 */
class CustomCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The stroke is 2dp in pixels; at density 3 it is 6px wide.
     */
    private val strokeWidth = 2 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        // The qualified name is needed because a plain strokeWidth here would mean the Paint's own
        // property.
        strokeWidth = this@CustomCircleProgressView.strokeWidth
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Round caps make each end of the arc stick out by half a stroke past its sweep.
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        strokeWidth = this@CustomCircleProgressView.strokeWidth
    }
    private val bounds = RectF()

    /**
     * The setter is private, so setProgress with its clamp is the only way in.
     */
    var progress = 0
        private set

    /** Values outside 0..100 are clamped. */
    fun setProgress(progress: Int) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is drawn centred on its path, so taking off one full width keeps half a stroke
        // inside each edge. A 100x80 view with no padding at density 2 gets a side of 80 - 4 = 76.
        val side = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - strokeWidth
        // Nothing is drawn when the content area is no wider than the stroke.
        if (side <= 0) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        bounds.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        // -90 degrees is twelve o'clock; a progress of 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 100, false, progressPaint)
    }
}
