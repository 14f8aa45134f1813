/*
 * Draws an outline over the crop image: a four-sided stroke with a filled dot at each corner.
 * Setting originBoundaryRect stores the base corners and resets a private matrix. zoom and rotate
 * then add scale and rotation onto that matrix, and each draw maps the base corners through it
 * into mappedPoints.
 */
package com.bytedance.i18n.media.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import world.social.group.video.share.R

class BoundaryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureCropImageView(context, attrs, defStyleAttr) {

    /**
     * 原始的drawing区域边界
     */
    var originBoundaryRect: RectF? = null
        set(value) {
            // Resetting first drops any zoom or rotate applied to an earlier boundary. A null
            // value still resets the matrix, and onDraw then draws nothing.
            matrix.reset()
            value?.apply { BoundaryUtils.rectToCorners(this, originPoints) }
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.qy)
    }
    /**
     * Untransformed corners, read as four x,y pairs. They are copied into mappedPoints every
     * frame, so mapPoints never overwrites them.
     */
    private val originPoints = FloatArray(8)
    private val mappedPoints = FloatArray(8)
    private val matrix = Matrix()
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas ?: return
        originBoundaryRect ?: return

        canvas.save()
        originPoints.copyInto(mappedPoints)
        matrix.mapPoints(mappedPoints)

        canvas.clipRect(0F, 0F, width.toFloat(), height.toFloat())

        clipPath.reset()
        clipPath.moveTo(mappedPoints[0], mappedPoints[1])
        clipPath.lineTo(mappedPoints[2], mappedPoints[3])
        clipPath.lineTo(mappedPoints[4], mappedPoints[5])
        clipPath.lineTo(mappedPoints[6], mappedPoints[7])
        clipPath.lineTo(mappedPoints[0], mappedPoints[1])

        canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
        canvas.restore()

        paint.style = Paint.Style.FILL
        // The dots use the same paint as the outline, so style switches to FILL here and back to
        // STROKE below, and the order of these two blocks matters.
        canvas.drawCircle(mappedPoints[0], mappedPoints[1], BoundaryBorderView.CORNER_RADIUS, paint)
        canvas.drawCircle(mappedPoints[2], mappedPoints[3], BoundaryBorderView.CORNER_RADIUS, paint)
        canvas.drawCircle(mappedPoints[4], mappedPoints[5], BoundaryBorderView.CORNER_RADIUS, paint)
        canvas.drawCircle(mappedPoints[6], mappedPoints[7], BoundaryBorderView.CORNER_RADIUS, paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = BoundaryBorderView.BORDER_WIDTH
        canvas.drawPath(clipPath, paint)
    }

    /**
     * Post-multiplied, so each call builds on earlier zooms and rotations, about a point given in
     * view coordinates.
     */
    fun zoom(scale: Float, focusX: Float, focusY: Float) {
        matrix.postScale(scale, scale, focusX, focusY)
        invalidate()
    }

    fun rotate(degree: Float, px: Float, py: Float) {
        matrix.postRotate(degree, px, py)
        invalidate()
    }

    /**
     * A NaN or zero scale from getScaleX is reported as 1.
     */
    fun getBoundaryScale(): Float {
        return getScaleX(matrix)
            .let {
                if (it.isNaN() || it == 0F) {
                    1F
                } else it
            }
    }
}
