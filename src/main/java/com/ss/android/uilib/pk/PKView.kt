package com.ss.android.uilib.pk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The bar of a PK result: the yes share in red from the left and the no share in blue from the
 * right, split by a gap. The side that the user chose is drawn full, the other one lighter.
 */
open class PKView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var mYesCount = 50f
    var mNoCount = 50f
    private var pkValue = 0
    private var divide = 5f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 1 for yes, 2 for no, 0 before a vote. */
    fun setPkValue(pkValue: Int) {
        this.pkValue = pkValue
    }

    /** Half the gap between the two sides, in pixels. */
    fun setDivide(divide: Float) {
        this.divide = divide
    }

    /** Back to an even split with no choice. */
    fun reset() {
        mYesCount = 50f
        mNoCount = 50f
        pkValue = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val total = mYesCount + mNoCount
        if (total <= 0f) return
        val split = width * mYesCount / total
        paint.color = Color.parseColor("#FF6D83")
        paint.alpha = if (pkValue == 2) 0x99 else 0xFF
        canvas.drawRect(0f, 0f, Math.max(0f, split - divide), height.toFloat(), paint)
        paint.color = Color.parseColor("#45A8F6")
        paint.alpha = if (pkValue == 1) 0x99 else 0xFF
        canvas.drawRect(Math.min(width.toFloat(), split + divide), 0f, width.toFloat(), height.toFloat(), paint)
    }
}
