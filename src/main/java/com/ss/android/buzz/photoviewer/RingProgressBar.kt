/*
 * Draws a progress arc on a ring and reads its radius, stroke width and colours from styled
 * attributes at construction. setProgress stores a value out of 100 and requests a redraw. onDraw
 * sweeps clockwise from twelve o'clock by progress/100 of a full turn, around the view's centre.
 * The view returns false for every touch and so never handles one.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import world.social.group.video.share.R

class RingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var ringRadius = 0f
    private var strokeWidth = 0f
    private var trackColor = 0
    private var progressColor = 0
    private val maxProgress = 100
    private var progress = 0
    private var arcRadius = 0f
    private var progressPaint = Paint()
    private var trackPaint = Paint()

    /**
     * A square of side 2 × arcRadius centred in the view, rebuilt on each read. width / 2 is
     * integer division, so a width of 101 gives a centre of 50. With width and height 100 and
     * arcRadius 26, the square is (24, 24, 76, 76).
     */
    private val oval: RectF
        get() = RectF(
            width / 2 - arcRadius,
            height / 2 - arcRadius,
            width / 2 + arcRadius,
            height / 2 + arcRadius
        )

    init {
        readAttributes(context, attrs)
        initPaints()
    }

    // 初始化画笔
    private fun initPaints() {
        trackPaint.color = trackColor
        trackPaint.isAntiAlias = true
        trackPaint.isDither = true // 防抖动
        trackPaint.style = Paint.Style.STROKE // 空心
        trackPaint.strokeCap = Paint.Cap.BUTT
        trackPaint.strokeWidth = strokeWidth

        progressPaint.color = progressColor
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true // 防抖动
        progressPaint.style = Paint.Style.STROKE // 空心
        progressPaint.strokeCap = Paint.Cap.BUTT
        progressPaint.strokeWidth = strokeWidth
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * The value is not clamped. Negative values draw nothing, and values over 100 sweep past a
     * full circle.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (progress >= 0) {
            // progress 25 gives a sweep of 25 / 100 × 360 = 90 degrees, from the top (-90) to
            // three o'clock.
            canvas.drawArc(oval, -90f, progress / maxProgress.toFloat() * 360, false, progressPaint)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                    R.attr.dq,
                    R.attr.a3l,
                    R.attr.a44,
                    R.attr.a4s,
                    R.attr.aaf
                ),
                0, 0
            )
        // Indices are positions in the array passed above. The fallbacks are raw pixels, not dp.
        ringRadius = array.getDimension(2, 28f)
        strokeWidth = array.getDimension(4, 4f)
        trackColor = array.getColor(0, 0x17000000)
        progressColor = array.getColor(3, 0x5effffff)
        // Pulls the arc in by half the stroke so the stroke's outer edge lies on ringRadius; the
        // defaults give 28 − 4 / 2 = 26.
        arcRadius = ringRadius - strokeWidth / 2
        array.recycle()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
