/*
 * Draws a rounded bar split between a yes count and a no count out of 100, with a red-orange
 * gradient on the left for yes and a blue gradient on the right for no. onMeasure records the
 * width and height that every drawing step reads. onDraw draws two bars when both counts are
 * nonzero and a single full-width bar when one count is zero. startAnimation sets hasAnimation and
 * drives distance from 0 to 1 over 400 ms, redrawing each frame so the bars grow in from the outer
 * edges; without it, distance is forced to 1.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class PKView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    private var viewHeight = 0f
    private var viewWidth = 0f
    /**
     * The x position of the split between red and blue, recomputed on every split draw.
     */
    var clipPoint = 0f
    var hasAnimation = false
    /**
     * Animation progress from 0 to 1, used to scale how far each bar reaches toward the split.
     */
    var distance = 0f
    val redPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(8.0f)
    }
    val bluePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(8.0f)
    }
    val fullPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
    }
    private val totalCount = 100.0f
    /**
     * Read as a share of totalCount, so a yes count of 30 gives a ratio of 0.3.
     */
    var mYesCount: Float? = 50.0f
    var mNoCount: Float? = 50.0f
    private val gap = 10.0f
    var divide = 5.0f

    fun startAnimation() {
        hasAnimation = true
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 400L
        animator.addUpdateListener { updateAnimation ->
            if (distance >= 0.0f) {
                distance = updateAnimation.animatedValue as Float
                invalidate()
            }
        }
        animator.start()
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A null count does not equal 0, so it takes the split path, where drawPercentBars treats
        // a null yes count as ratio 0.
        if (mYesCount != 0.0f && mNoCount != 0.0f) {
            if (hasAnimation) {
                drawPercentBars(canvas)
            } else {
                distance = 1.0f
                drawPercentBars(canvas)
            }
        } else if (mNoCount == 0.0f) {
            val radius = viewHeight / 2.0f
            fullPaint.shader = LinearGradient(0.0f, 0.0f, viewWidth, 0.0f, Color.parseColor("#ff5a33"), Color.parseColor("#ff9b52"), Shader.TileMode.CLAMP)
            if (hasAnimation) {
                // The red bar grows from the left: with a width of 200 at distance 0.5, it ends at
                // 100.
                val rectF = RectF(0.0f, 0.0f, viewWidth * distance, viewHeight)
                canvas?.drawRoundRect(rectF, radius, radius, fullPaint)
            } else {
                val rectF = RectF(0.0f, 0.0f, viewWidth, viewHeight)
                canvas?.drawRoundRect(rectF, radius, radius, fullPaint)
            }
        } else if (mYesCount == 0.0f) {
            val radius = viewHeight / 2.0f
            fullPaint.shader = LinearGradient(0.0f, 0.0f, viewWidth, 0.0f, Color.parseColor("#77c1ff"), Color.parseColor("#2697ff"), Shader.TileMode.CLAMP)
            if (hasAnimation) {
                // The blue bar grows from the right, with its left edge moving from viewWidth to
                // 0.
                val rectF = RectF((1 - distance) * viewWidth, 0.0f, viewWidth, viewHeight)
                canvas?.drawRoundRect(rectF, radius, radius, fullPaint)
            } else {
                val rectF = RectF(0.0f, 0.0f, viewWidth, viewHeight)
                canvas?.drawRoundRect(rectF, radius, radius, fullPaint)
            }
        }
    }

    // Draws the red (yes) and blue (no) bars split at the yes ratio, scaled by the animation progress.
    private fun drawPercentBars(canvas: Canvas?) {
        val radius = viewHeight / 2.0f
        val yesCount = mYesCount
        val yesRatio = if (yesCount != null) yesCount / totalCount else 0.0f
        val diameter = radius * 2
        // The split stays between the two caps. With a width of 200, a height of 20 and a yes
        // count of 30, this gives (200-20)*0.3+10 = 64; a yes count of 0 gives 10 and a yes count
        // of 100 gives 190.
        clipPoint = (viewWidth - diameter) * yesRatio + radius
        val rectF = RectF(0.0f, 0.0f, diameter, diameter)
        // The red top edge ends gap past the split and the bottom edge ends gap before it, which
        // slants the seam. At clipPoint 100 that is 105 on top and 85 below. The top is capped at
        // width-radius-2*divide.
        val min = Math.min(clipPoint - divide + gap, viewWidth - radius - divide * 2)
        val redBottomEnd = clipPoint - divide - gap
        redPaint.shader = LinearGradient(0.0f, 0.0f, clipPoint, 0.0f, Color.parseColor("#ff5a33"), Color.parseColor("#ff9b52"), Shader.TileMode.CLAMP)
        bluePaint.shader = LinearGradient(clipPoint, 0.0f, viewWidth, 0.0f, Color.parseColor("#77c1ff"), Color.parseColor("#2697ff"), Shader.TileMode.CLAMP)
        val path = Path()
        // Starting at the bottom (90°) and sweeping 180° clockwise traces the left semicircular
        // cap and ends at the top.
        path.arcTo(rectF, 90.0f, 180.0f)
        // Edges grow with distance but never go left of radius, so the left cap stays closed while
        // animating.
        path.lineTo(if (min * distance > radius) distance * min else radius, 0.0f)
        path.lineTo(if (redBottomEnd * distance > radius) distance * redBottomEnd else radius, viewHeight)
        // Returns along the bottom to the cap, so close() seals the shape at the arc's start.
        path.lineTo(radius, viewHeight)
        path.close()
        canvas?.drawPath(path, redPaint)
        val path2 = Path()
        val rectF2 = RectF(viewWidth - diameter, 0.0f, viewWidth, viewHeight)
        // Blue starts 10px right of red on both edges, at 115 and 95 in the example above. The
        // bottom is held at least 2*divide+radius.
        val max = Math.max(clipPoint + divide - gap, divide * 2 + radius)
        // The negative sweep runs from the bottom through the right side to the top, giving the
        // right cap.
        path2.arcTo(rectF2, 90.0f, -180.0f)
        // Blue grows in from the right edge and is capped at width-radius to keep the right cap
        // intact.
        path2.lineTo(Math.min(viewWidth - radius, viewWidth - (viewWidth - (clipPoint + divide + gap)) * distance), 0.0f)
        path2.lineTo(Math.min(viewWidth - radius, viewWidth - (viewWidth - max) * distance), viewHeight)
        path2.lineTo(viewWidth - radius, viewHeight)
        path2.close()
        canvas?.drawPath(path2, bluePaint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // An UNSPECIFIED width measures 0.
        if (widthMode == View.MeasureSpec.EXACTLY || widthMode == View.MeasureSpec.AT_MOST) {
            viewWidth = widthSize.toFloat()
        } else {
            viewWidth = 0.0f
        }
        // Only an EXACTLY height is kept; wrap_content under AT_MOST yields 0, which makes the
        // radius 0 and leaves nothing visible.
        if (heightMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.AT_MOST) {
            viewHeight = 0.0f
        } else {
            viewHeight = heightSize.toFloat()
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }
}
