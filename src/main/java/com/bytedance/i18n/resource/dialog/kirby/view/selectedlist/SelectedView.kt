/*
 * Builds one list row as a vertical layout: a horizontal row of text and check icon, then a
 * divider line. The views are made once in init; afterwards setText, setIconVisible and markAsLast
 * only change their text and visibility.
 */
package com.bytedance.i18n.resource.dialog.kirby.view.selectedlist

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One option row of a Kirby dialog's list: its text, a check icon shown while it is the chosen
 * row, and a divider below it that the last row drops.
 */
class SelectedView(context: Context) : LinearLayout(context) {

    private val textView = TextView(context)
    private val iconView = ImageView(context)
    private val divider = View(context)

    init {
        orientation = VERTICAL
        // At density 2.0 this is 2f, so the padding comes to 48 px at the sides and 32 px above
        // and below.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding((24 * dp).toInt(), (16 * dp).toInt(), (24 * dp).toInt(), (16 * dp).toInt())
        textView.setTextColor(Color.parseColor("#111214"))
        // Zero width with weight 1 gives the text all the space the icon leaves.
        row.addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        iconView.setImageResource(android.R.drawable.checkbox_on_background)
        iconView.visibility = View.GONE
        row.addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"))
        // One dp rounded down, but never below 1 px: at density 0.75, toInt gives 0, which is
        // raised to 1.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, dp.toInt().coerceAtLeast(1)))
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setIconVisible(visible: Boolean) {
        iconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun markAsLast() {
        divider.visibility = View.GONE
    }
}
