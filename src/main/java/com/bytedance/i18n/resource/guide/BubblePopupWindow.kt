package com.bytedance.i18n.resource.guide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A bubble in a popup window: the text of its [params] on a rounded fill with a stroke, and an
 * arrow of the fill's colour on the side that [BubbleParams.arrowDirection] names (up or down).
 * It shows below its anchor once one is set, and follows it on [updatePosition].
 */
class BubblePopupWindow(private val context: Context, val params: BubbleParams) : PopupWindow(context) {
    private val arrow = View(context)
    private val body = TextView(context)
    private val shape = GradientDrawable()
    private val strokeWidth = dp(1f)

    init {
        val padding = dp(12f)
        body.text = params.text ?: params.textRes?.let { context.getString(it) }
        body.setTextColor(Color.WHITE)
        body.setPadding(padding, padding / 2, padding, padding / 2)
        shape.cornerRadius = dp(8f).toFloat()
        body.background = shape
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        if (params.arrowDirection == ArrowDirection.DOWN) content.addView(body)
        content.addView(arrow, LinearLayout.LayoutParams(0, 0).apply { leftMargin = params.arrowOffset })
        if (params.arrowDirection != ArrowDirection.DOWN) content.addView(body)
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isTouchable = params.touchable == CommonBubbleTouchable.ENABLE
    }

    fun setOnClick(onClick: () -> Unit) {
        body.setOnClickListener { onClick() }
    }

    /**
     * The arrow is as wide as given and half as high.
     */
    fun setArrowWidth(arrowWidth: Int) {
        arrow.layoutParams = (arrow.layoutParams as LinearLayout.LayoutParams).apply {
            width = arrowWidth
            height = arrowWidth / 2
        }
    }

    fun setFillDrawable(drawable: Drawable) {
        body.background = drawable
        arrow.background = drawable.constantState?.newDrawable() ?: drawable
    }

    /**
     * Drawn over the fill, so an outline drawable frames the text.
     */
    fun setStrokeDrawable(drawable: Drawable) {
        body.foreground = drawable
    }

    fun setFillColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        shape.setColor(color)
        body.background = shape
        arrow.setBackgroundColor(color)
    }

    fun setStrokeColor(colorRes: Int) {
        shape.setStroke(strokeWidth, ContextCompat.getColor(context, colorRes))
    }

    fun setAnchor(anchor: View) {
        showAsDropDown(anchor, 0, params.offsetY)
    }

    fun updatePosition(anchor: View) {
        update(anchor, 0, params.offsetY, -1, -1)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
