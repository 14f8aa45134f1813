/*
 * draw hands the canvas to RoundCornerHelper and never calls super.draw itself, so drawContent is
 * the only path to LinearLayout's own drawing. The stroke is painted afterwards, above the
 * children.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.uilib.roundcorner.RoundCornerHelper
import com.ss.android.uilib.roundcorner.RoundCornerView

/**
 * A LinearLayout clipped to round corners, with a stroke of the given colour and width drawn along
 * its edge over the children.
 */
open class BuzzRoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), RoundCornerView {
    private val helper = RoundCornerHelper(this)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val strokeBounds = RectF()

    init {
        helper.initAttributes(context, attrs, defStyle)
        // Clears the skip-drawing flag that a LinearLayout without a background gets, so the round
        // clip and the stroke are drawn.
        setWillNotDraw(false)
    }

    fun setRadius(radius: Int) {
        helper.radius = radius.toFloat()
        // Passes the current size along with the new radius, because onSizeChanged runs only when
        // the size changes.
        helper.onSizeChanged(width, height)
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        helper.onSizeChanged(w, h)
    }

    override fun draw(canvas: Canvas) {
        helper.draw(canvas)
        if (strokePaint.strokeWidth > 0f) {
            // Insets the bounds by half the stroke, since a stroke is centred on its path: a 4px
            // stroke on a 100x50 view is drawn on 2,2 to 98,48.
            val half = strokePaint.strokeWidth / 2
            strokeBounds.set(half, half, width - half, height - half)
            canvas.drawRoundRect(strokeBounds, helper.radius, helper.radius, strokePaint)
        }
    }

    override fun drawContent(canvas: Canvas) {
        super.draw(canvas)
    }
}
