package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * A round badge with a number, drawn on its background colour with an optional stroke.
 */
class MsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private val shape = GradientDrawable().apply { cornerRadius = 1000f }
    private var strokeWidthPx = 0
    private var strokeColor = Color.TRANSPARENT

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = shape
    }

    fun setBackgroundColorValue(color: Int) {
        shape.setColor(color)
    }

    /** The stroke width is given in dp. */
    fun setStrokeWidth(widthDp: Float) {
        strokeWidthPx = (widthDp * resources.displayMetrics.density).toInt()
        shape.setStroke(strokeWidthPx, strokeColor)
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        shape.setStroke(strokeWidthPx, strokeColor)
    }
}
