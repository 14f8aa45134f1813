/*
 * Lays out a title and a button in one row. bind shows the view and fills both texts, and dismiss
 * hides it. The click listener is set apart from bind, so it stays on the button across binds
 * until it is set again.
 */
package com.ss.android.buzz.card.section2.commonsection.promote.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.PromoteEntry

/**
 * The promote entry of a feed card: its title and a button that opens its link. dismiss hides it
 * until the next bind.
 */
class FeedPromoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val promoteButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 lets the title take whatever room the button leaves.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(promoteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(entry: PromoteEntry) {
        // Visible again because dismiss may have hidden this view before it was bound to another
        // entry.
        visibility = View.VISIBLE
        titleView.text = entry.title
        promoteButton.text = entry.buttonText
    }

    fun setOnPromoteButtonClick(listener: View.OnClickListener) {
        promoteButton.setOnClickListener(listener)
    }

    fun dismiss() {
        visibility = View.GONE
    }
}
