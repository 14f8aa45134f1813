/*
 * Adapts two functions to the expandable text view's span interface, taking lengths from the first
 * function and spans from the second.
 */
package com.ss.android.buzz.commentrepostlist

import android.text.SpannableStringBuilder
import com.ss.android.uilib.expandabletextviewlibrary.ExpandableTextView

/**
 * Supplies lengths and spans for an expandable text view from the given functions
 */
class DraftTextSpanProvider(
    val lengthProvider: (Int) -> Number,
    val textProvider: (String?) -> SpannableStringBuilder
) : ExpandableTextView.SpanProvider {
    override fun getLength(value: Int): Int {
        // toInt truncates the Number result, so a Double of 2.7 yields 2.
        return lengthProvider(value).toInt()
    }

    override fun getSpan(content: String): SpannableStringBuilder {
        return textProvider(content)
    }

    override fun getSpan(): SpannableStringBuilder {
        // The no-argument form passes null, so textProvider must accept missing content.
        return textProvider(null)
    }
}
