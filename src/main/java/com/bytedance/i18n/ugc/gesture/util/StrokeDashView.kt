package com.bytedance.i18n.ugc.gesture.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.ugc.gesture.geometry.InnerRect
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws a solid outline inside the view bounds and a dashed rectangle
 * around each inner rect; the inner rects are also used for hit testing.
 */
class StrokeDashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Set only by updateStyle and hide; onDraw draws nothing while it is false.
     */
    private var enabled: Boolean = false
    /** Inset of the outline from the view edges */
    private var inset: Float = 0F
    private var cornerRadius: Float = 0F
    /** Rects drawn dashed and checked by [hitTest] */
    private var innerRects: List<InnerRect>? = null

    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 1.dp()
        pathEffect = DashPathEffect(floatArrayOf(6.dp(), 4.dp()), 0F)
        setShadowLayer(2F, 0F, 0.5F, Color.parseColor("#40000000"))
    }

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 1.dp()
        setShadowLayer(2F, 0F, 0.5F, Color.parseColor("#40000000"))
    }

    private val scratchRect = RectF()

    private val boundsRect = RectF()

    fun isShowing(): Boolean {
        return enabled
    }

    /** Offset added to the position of every inner rect */
    private var margin = 12.dp().roundToInt()

    /** Hides the frame until [updateStyle] is called again */
    fun hide() {
        if (enabled) {
            enabled = false
            invalidate()
        }
    }

    fun setInnerRectList(list: List<InnerRect>?) {
        innerRects = list
    }

    private fun computeLeft(rect: RectF) = margin + rect.left + inset

    private fun computeTop(rect: RectF) = margin + rect.top + inset

    override fun onDraw(canvas: Canvas?) {
        if (!enabled) return

        // Outline rect in view-local coordinates, shrunk by inset on every side.
        boundsRect.set(inset, inset, measuredWidth.toFloat() - inset, measuredHeight.toFloat() - inset)
        if (canvas != null) {
            if (cornerRadius > 0) {
                canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, outlinePaint)
            } else {
                canvas.drawRect(boundsRect, outlinePaint)
            }
            innerRects?.forEach { rect ->
                val left = computeLeft(rect.bounds)
                val top = computeTop(rect.bounds)
                // Each dashed rect keeps its own size and is shifted by margin plus inset from its
                // bounds origin.
                scratchRect.set(left, top, left + rect.bounds.width(), top + rect.bounds.height())
                canvas.drawRect(scratchRect, dashPaint)
            }
        }
    }

    /**
     * Points on an edge count as inside, because a zero cross product still passes the >= 0
     * checks.
     */
    private fun isInsideQuad( p1: PointF,  p2: PointF,  p3: PointF,  p4: PointF,  theP: PointF): Boolean
    {
        // inside when the point lies on the same side of both pairs of opposite edges
        return cross(p1, p2, theP) * cross(p3, p4, theP) >= 0 && cross(p2, p3, theP) * cross(p4, p1, theP) >= 0
    }

    private fun cross( p0: PointF,  p1: PointF,  p2: PointF): Float
    {
        // Sign tells which side of the line p0->p1 the point p2 is on, and zero means it is on the
        // line.
        return (p1.x - p0.x) * (p2.y - p0.y) - (p2.x - p0.x) * (p1.y - p0.y)
    }

    /** Returns the id of the first inner rect that contains the mapped touch point */
    fun hitTest(touchPoint: PointF, matrix: Matrix): Int? {
        val mappedPoints = floatArrayOf(touchPoint.x, touchPoint.y)
        matrix.mapPoints(mappedPoints)
        val tmp = RectF()

        // Rects are checked in list order, so on overlap the earliest one wins. With a null list
        // or no match the result is null.
        return innerRects?.firstOrNull { rect ->
            val dx = getLeft() + computeLeft(rect.bounds)
            val dy = getTop() + computeTop(rect.bounds)
            tmp.set(dx, dy, dx + rect.bounds.width(), dy + rect.bounds.height())
            // All four corners are mapped, since a rotated or skewed matrix turns the rect into a
            // general quad.
            val ptLeftBottom = floatArrayOf(tmp.left, tmp.bottom)
            matrix.mapPoints(ptLeftBottom)
            val ptLeftTop = floatArrayOf(tmp.left, tmp.top)
            matrix.mapPoints(ptLeftTop)
            val ptRightTop = floatArrayOf(tmp.right, tmp.top)
            matrix.mapPoints(ptRightTop)
            val ptRightBottom = floatArrayOf(tmp.right, tmp.bottom)
            matrix.mapPoints(ptRightBottom)

            isInsideQuad(
                PointF(ptLeftBottom[0].toFloat(), ptLeftBottom[1].toFloat()),
                PointF(ptLeftTop[0].toFloat(), ptLeftTop[1].toFloat()),
                PointF(ptRightTop[0].toFloat(), ptRightTop[1].toFloat()),
                PointF(ptRightBottom[0].toFloat(), ptRightBottom[1].toFloat()),
                PointF(mappedPoints[0].toFloat(), mappedPoints[1].toFloat())
            )
        }?.id
    }

    /**
     * Shows the frame and updates its style.
     * A negative [inset] or [cornerRadius] keeps the current value.
     * @param scale scale of the image; stroke and dash sizes are divided by it
     */
    fun updateStyle(inset: Int = 0, cornerRadius: Int = 0, scale: Float = 1.0f, _margin: Int = 12.dp().roundToInt()) {
        enabled = true
        // A negative inset or corner radius keeps the old value, but the default of 0 resets it.
        // Margin is always replaced.
        if (inset >= 0) {
            this.inset = inset.dp()
        }
        if (cornerRadius >= 0) {
            this.cornerRadius = cornerRadius.dp()
        }
        margin = _margin
        // Keeps the on-screen stroke near 1dp after scaling, with a floor of 1px. For example,
        // with 1dp = 3px and scale 2 the stroke is 1.5px, and with scale 6 it is clamped to 1px.
        dashPaint.strokeWidth = max(1.dp() / scale, 1F)
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(6.dp() / scale, 4.dp() / scale), 0F)
        outlinePaint.strokeWidth = max(1.dp() / scale, 1F)

        invalidate()
    }
}
