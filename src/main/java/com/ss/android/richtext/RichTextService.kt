package com.ss.android.richtext

import android.content.Context
import android.text.SpannableStringBuilder

/**
 * Turns plain message and notification text into the spans the app shows for it (emoji images).
 * textSize is the line height in pixels that the spans fit.
 */
interface RichTextService {
    fun buildSpannable(context: Context, content: CharSequence, textSize: Int, adjustMargin: Boolean): SpannableStringBuilder

    fun format(context: Context, content: CharSequence, textSize: Int, adjustMargin: Boolean): CharSequence
}
