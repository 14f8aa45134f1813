package com.ss.android.uilib.expandabletextviewlibrary

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.ss.android.uilib.base.SSTextView

/**
 * A text view whose content is formatted into spans by its listener before it is shown.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SSTextView(context, attrs) {

    /** Turns the raw content into the spanned text shown, and reports the emojis it holds. */
    interface FormatSpanStringBuilderListener {
        fun formatSpanString(content: String): SpannableStringBuilder? = null

        fun onEmojiCount(emojiCount: Int): Int = emojiCount
    }

    /** Gives the lengths and spans of a draft text. */
    interface SpanProvider {
        fun getLength(value: Int): Int

        fun getSpan(content: String): SpannableStringBuilder

        fun getSpan(): SpannableStringBuilder
    }

    private var formatListener: FormatSpanStringBuilderListener? = null
    private var content: String = ""

    fun setFormatSpanStringBuilderListener(listener: FormatSpanStringBuilderListener?) {
        formatListener = listener
    }

    /** Shows the content, spanned by the listener where it gives spans, else as plain text. */
    fun setContent(content: String) {
        this.content = content
        text = formatListener?.formatSpanString(content) ?: content
    }

    /** Drops the spans of the content shown, keeping its text. */
    fun resetRichSpan() {
        text = content
    }
}
