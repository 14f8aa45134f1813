/*
 * Draws a rounded-rect border and covers everything outside that shape with maskColor, leaving the
 * inside transparent so views beneath it show through. Radii, colors, border width and clipToPath
 * come from styled attributes in init, and the setters can change them, though the setters only
 * invalidate. The shared maskPath is rebuilt from cornerRadii in onMeasure, and also in every
 * onDraw when clipToPath is true; otherwise new radii reach the drawing only after the next
 * measure.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * A Customized View that displays a round rect border and masks the content with specific color.
 * */
class RoundRectMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val maskPaint: Paint = Paint()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Radii are stored in the order top-left, top-right, bottom-right, bottom-left, the same order
     * setCornerRadii writes and buildPath destructures.
     */
    private val cornerRadii = FloatArray(4)
    private val maskPath = Path()

    /**
     * The mask color of this view, default is [Color.WHITE]
     * */
    private var maskColor: Int

    /**
     * The border color, default is [defaultBorderColor]
     * */
    private var borderColor: Int

    /**
     * The border width, default is 2f
     * */
    private var borderWidth: Float

    private var clipToPath: Boolean = false

    init {
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.du,
                R.attr.dx,
                R.attr.yx,
                R.attr.yy,
                R.attr.yz,
                R.attr.z0,
                R.attr.z1,
                R.attr.z2,
                R.attr.a4f
            )
        ).run {
            // Indexes are positions in the attribute array above: 2 is the mask color, 5 the
            // uniform radius, 4, 7, 6 and 3 the per-corner radii, 0 the border color, 1 the border
            // width and 8 clipToPath.
            maskColor = getColor(2, Color.WHITE)
            val defaultRadius = getDimension(5, 0f)
            // A non-zero uniform radius overrides the per-corner values. Without one, a top-left
            // radius of 8 px alone gives radii 8, 0, 0, 0.
            if (defaultRadius != 0f) {
                cornerRadii.fill(defaultRadius)
            } else {
                cornerRadii[0] = getDimension(4, 0f)
                cornerRadii[1] = getDimension(7, 0f)
                cornerRadii[2] = getDimension(6, 0f)
                cornerRadii[3] = getDimension(3, 0f)
            }
            // When all four radii resolve to zero, every corner gets the default radius, so
            // attributes alone cannot give square corners, though setCornerRadii with zeros can.
            if (cornerRadii.all { it == 0f }) {
                cornerRadii.fill(defaultCornerRadius)
            }
            borderColor = getColor(0, defaultBorderColor)
            borderWidth = getDimension(1, 2f)
            clipToPath = getBoolean(8, false)
            recycle()
        }
    }

    fun setBorderColor(value: Int) {
        borderColor = value
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        this.borderWidth = width
        invalidate()
    }

    fun setMaskColor(value: Int) {
        maskColor = value
        invalidate()
    }

    fun setBorderWidth(value: Int) = setBorderWidth(value.toFloat())

    fun setCornerRadius(value: Float) {
        cornerRadii.fill(value)
        invalidate()
    }

    fun setCornerRadii(topLeft: Float = 0f, topRight: Float = 0f, bottomRight: Float = 0f, bottomLeft: Float = 0f) {
        cornerRadii[0] = topLeft
        cornerRadii[1] = topRight
        cornerRadii[2] = bottomRight
        cornerRadii[3] = bottomLeft
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        maskPaint.reset()
        maskPaint.isAntiAlias = true
        maskPaint.style = Paint.Style.STROKE
        // The stroke is centered on a path that runs along the view's edges, so half of it falls
        // outside the canvas. Doubling keeps the visible part borderWidth wide: a width of 2
        // becomes a 4 px stroke with 2 px inside.
        maskPaint.strokeWidth = borderWidth * 2
        maskPaint.strokeJoin = Paint.Join.ROUND
        maskPaint.color = borderColor
        if (clipToPath) {
            buildPath(
                canvas.width, canvas.height
            )
        }
        canvas.drawPath(maskPath, maskPaint)
        maskPaint.style = Paint.Style.FILL
        maskPaint.color = maskColor
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        // The mask is drawn into its own layer: the full rectangle is filled, then the path's
        // interior is erased with CLEAR. Only the layer is cleared, so the border drawn earlier
        // stays visible where it lies inside the path.
        val countBeforeMask = canvas.saveLayer(0f, 0f, w, h, maskPaint, Canvas.ALL_SAVE_FLAG)
        canvas.drawRect(0f, 0f, w, h, maskPaint)
        maskPaint.xfermode = clearXfermode
        canvas.drawPath(maskPath, maskPaint)
        maskPaint.xfermode = null
        canvas.restoreToCount(countBeforeMask)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The path is sized from the measure spec sizes; when clipToPath is set, onDraw rebuilds
        // it from the canvas size.
        buildPath(
            MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    /**
     * Traces the outline clockwise from the left edge just below the top-left corner. Each
     * non-zero corner adds a 90° arc in a box twice its radius, starting at 180°, 270°, 0° and 90°
     * in turn, and a zero corner leaves a sharp join. For 100x50 with radius 10, the path starts
     * at (0,10), arcs through the box (0,0,20,20), runs to (90,0), and continues the same way.
     */
    private fun buildPath(w: Int, h: Int) {
        maskPath.reset()
        val rect = RectF()
        val width = w.toFloat()
        val height = h.toFloat()
        val (radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft) = cornerRadii
        maskPath.moveTo(0f, radiusTopLeft)
        if (radiusTopLeft > 0f) {
            rect.set(0f, 0f, 2 * radiusTopLeft, 2 * radiusTopLeft)
            maskPath.arcTo(rect, 180f, 90f, false)
        }
        maskPath.lineTo(width - radiusTopRight, 0f)
        if (radiusTopRight > 0f) {
            rect.set(
                width - 2 * radiusTopRight,
                0f,
                width,
                2 * radiusTopRight
            )
            maskPath.arcTo(rect, 270f, 90f, false)
        }
        maskPath.lineTo(width, height - radiusBottomRight)
        if (radiusBottomRight > 0f) {
            rect.set(
                width - 2 * radiusBottomRight,
                height - 2 * radiusBottomRight,
                width,
                height
            )
            maskPath.arcTo(rect, 0f, 90f, false)
        }
        maskPath.lineTo(radiusBottomLeft, height)
        if (radiusBottomLeft > 0f) {
            rect.set(
                0f,
                height - 2 * radiusBottomLeft,
                2 * radiusBottomLeft,
                height
            )
            maskPath.arcTo(rect, 90f, 90f, false)
        }
        maskPath.lineTo(0f, radiusTopLeft)
        maskPath.close()
    }

    companion object {
        /**
         * The default radius is 4 dp when the TempSettingFlag service reports enabled and 6 dp
         * otherwise, resolved once when the companion is initialized.
         */
        private val defaultCornerRadius: Float = ViewUtils.dpToPxDefault(
            if (ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isEnabled()) 4 else 6
        )
        private val defaultBorderColor: Int = Color.parseColor("#33A2A7B0")
    }
}
