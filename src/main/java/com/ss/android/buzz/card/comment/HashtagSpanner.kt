package com.ss.android.buzz.card.comment

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

/**
 * Styles the hashtags ("#name") in a text: each one bold, at the given text size in pixels.
 */
object HashtagSpanner {
    fun applySpan(context: Context, span: SpannableStringBuilder, content: String, textSize: Int) {
        Regex("#[^\\s#]+").findAll(content).forEach {
            val end = it.range.last + 1
            span.setSpan(StyleSpan(Typeface.BOLD), it.range.first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(AbsoluteSizeSpan(textSize), it.range.first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
