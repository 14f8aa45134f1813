/*
 * Shows the image the way ImageView normally does and strokes a circle border over it. setBorder,
 * resetBorder and setDefaultBorder change the pen and then call cancelRequest. That call
 * re-applies padding equal to the border width, and the overridden four-argument setPadding adds
 * borderPadding on every side. updateLayout recomputes centerY and invalidates, and before init
 * has run it only marks pendingUpdate.
 */
package com.ss.android.uilib.base.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils

class SSLabelImageView : SSImageView {

    var initialized = false
    var pendingUpdate = false

    var borderWidth = 0f
    var centerY = 0f

    private val borderColor = Color.parseColor("#0f000000")
    private val borderPaint = Paint()

    var borderPadding = 0
    /**
     * Assigning this triggers a relayout and redraw.
     */
    var mDisableDrawLabel = false
        set(value) {
            field = value
            updateLayout()
        }

    companion object {
        val defaultScaleType = ImageView.ScaleType.CENTER_CROP
    }

    constructor(context: Context) : super(context) {
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        super.setScaleType(defaultScaleType)
        initialized = true
        if (pendingUpdate) {
            updateLayout()
            pendingUpdate = false
        }

        borderWidth = DimensionUtils.dpToPx(context, 0.5f)
        borderPaint.color = borderColor
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
        // Padding is applied last, after the border width is known.
        cancelRequest()
    }

    // Insets the content by the border width (plus the extra padding).
    fun cancelRequest() {
        val size = borderWidth.toInt()
        setPadding(size, size, size, size)
    }

    fun resetBorder() {
        setBorder(0f, 0)
    }

    private fun updateCenter() {
        centerY = (height / 2).toFloat()
    }

    fun setDefaultBorder() {
        setBorder(DimensionUtils.dpToPx(context, 0.5f), borderColor)
    }

    private fun updateLayout() {
        if (!initialized) {
            pendingUpdate = true
            return
        }

        // Unlike the circular view, this returns if either dimension is zero.
        if (width == 0 || height == 0) return

        updateCenter()

        invalidate()
    }

    /**
     * This only stores the value, which takes effect on the next four-argument setPadding call.
     * For example, borderPadding 4 with a 1 px border gives 5 px per side.
     */
    fun setPadding(bordersize: Int) {
        borderPadding = bordersize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The center uses centerY for x too, so the circle fits only a square view. Its radius
        // loses half the stroke so the stroke stays inside.
        canvas.drawCircle(centerY, centerY, centerY - borderWidth / 2, borderPaint)

        if (mDisableDrawLabel) {

        } else {

        }
    }

    fun setBorder(width: Float, color: Int) {
        // Truncating to whole pixels keeps the stroke equal to the integer padding. For example,
        // 1.5 px becomes 1 and 0.5 becomes 0.
        borderWidth = width.toInt().toFloat()
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = color
        updateLayout()
        cancelRequest()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left + borderPadding, top + borderPadding, right + borderPadding, bottom + borderPadding)
    }
}
