/*
 * Builds the bar in code as a FrameLayout, where each child's gravity alone sets its place, so no
 * child is measured against the others. The setters only pass values on to the private children;
 * rightText is the one child pages reach directly.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import world.social.group.video.share.R

/**
 * A page's title bar: a back button at the start, the title in the middle, and at the end an
 * optional text action (rightText) and an optional icon action (the "more" icon), both hidden
 * until a page shows them.
 */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Takes the id R.id.back so that lookups by that id find it. Its picture is a 20dp grey circle
     * centred in a 44dp square, and it has no click action until setOnBackClickListener.
     */
    private val backView = ImageView(context).apply {
        id = R.id.back
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFF444444.toInt())
            setSize(dp(20), dp(20))
        })
        scaleType = ImageView.ScaleType.CENTER
        contentDescription = "back"
    }

    /**
     * Centred across the whole bar by its gravity, whatever the widths of the buttons.
     */
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }

    /**
     * No setter here shows it, so a page sets its visibility itself.
     */
    val rightText: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    /**
     * Has no padding until one of the padding setters runs.
     */
    private val rightMore = ImageView(context).apply {
        visibility = View.GONE
    }

    init {
        minimumHeight = dp(44)
        addView(backView, LayoutParams(dp(44), dp(44), Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Both end actions share the end edge of the frame; rightMore is drawn above rightText
        // because it is added later.
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, dp(44), Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dp(16)
        })
        addView(rightMore, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /**
     * applyDimension multiplies by density, and toInt truncates, so 44dp at density 2.625 (115.5)
     * gives 115px.
     */
    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics
    ).toInt()

    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    fun setTitleText(@StringRes textRes: Int) {
        titleView.setText(textRes)
    }

    /**
     * The size is in sp, as TextView.setTextSize(float) takes it; other units need the
     * two-argument form.
     */
    fun setTitleTextSize(size: Float) {
        titleView.textSize = size
    }

    fun setTitleTextSize(unit: Int, size: Float) {
        titleView.setTextSize(unit, size)
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setOnBackClickListener(listener: (View) -> Unit) {
        backView.setOnClickListener(listener)
    }

    fun setOnRightTextClickListener(listener: (View) -> Unit) {
        rightText.setOnClickListener(listener)
    }

    /** Shows the "more" icon with the given image. */
    fun setRightMore(@DrawableRes iconRes: Int) {
        rightMore.setImageResource(iconRes)
        rightMore.visibility = View.VISIBLE
    }

    fun setRightMorePadding(start: Int, top: Int, end: Int, bottom: Int) {
        rightMore.setPaddingRelative(start, top, end, bottom)
    }

    /** The default padding: 8dp above and below, 16dp at the end. */
    fun setRightMorePadding(context: Context) {
        // Uses the given context's metrics, so at density 3 the padding is 24px and 48px.
        val metrics = context.resources.displayMetrics
        val small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics).toInt()
        val large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        setRightMorePadding(small, small, large, small)
    }

    fun setRightMoreVisibility(visible: Boolean) {
        rightMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Applies the value as it is given, so INVISIBLE keeps the icon's room, while the Boolean form
     * only switches between VISIBLE and GONE.
     */
    fun setRightMoreVisibility(visibility: Int) {
        rightMore.visibility = visibility
    }

    fun setOnRightMoreClickListener(listener: (View) -> Unit) {
        rightMore.setOnClickListener(listener)
    }
}
