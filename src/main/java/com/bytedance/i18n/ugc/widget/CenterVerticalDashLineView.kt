/*
 * A view that draws one vertical line through its horizontal center, from the top padding down to
 * the bottom padding, and only while dashed is true. setDashed turns the line on or off and picks
 * the stroke: animEnable gives a 6 dp on, 6 dp off dash pattern, otherwise the line is solid.
 */
package com.bytedance.i18n.ugc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import world.social.group.video.share.R

class CenterVerticalDashLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val linePaint = Paint()
    private var dashed = false

    init {
        linePaint.apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.q)
            strokeWidth = 1.dpToPx()
        }
    }

    /**
     * Uses the measured size, so the line follows the last measure pass.
     */
    override fun onDraw(canvas: Canvas?) {
        if (dashed && canvas != null) {
            canvas.drawLine(
                measuredWidth * 0.5f,
                paddingTop.toFloat(),
                measuredWidth * 0.5f,
                measuredHeight.toFloat() - paddingBottom,
                linePaint
            )
        }
    }

    fun setDashed(dashed: Boolean, animEnable: Boolean) {
        // Hiding a line that is already hidden returns at once. Any other call resets the path
        // effect and redraws, even when it only hides a visible line.
        if (!dashed && !this.dashed) {
            return
        }
        if (animEnable) {
            linePaint.pathEffect = DashPathEffect(floatArrayOf(6.dpToPx(), 6.dpToPx()), 0f)
        } else {
            linePaint.pathEffect = null
        }
        this.dashed = dashed
        invalidate()
    }
}
