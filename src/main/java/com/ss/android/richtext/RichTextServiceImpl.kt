/*
 * Implements RichTextService by handing each call to EmojiParser.buildSpannable, bound through
 * ServiceBinding so that callers asking for RichTextService, or SpanFormatter, its alias, get this
 * class.
 */
package com.ss.android.richtext

import android.content.Context
import android.text.SpannableStringBuilder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser

/**
 * Rich text through the emoji parser of the publisher.
 */
@ServiceBinding(RichTextService::class)
class RichTextServiceImpl : RichTextService {
    override fun buildSpannable(context: Context, content: CharSequence, textSize: Int, adjustMargin: Boolean): SpannableStringBuilder =
        EmojiParser.buildSpannable(context, content, textSize, adjustMargin)

    /**
     * Returns the same spannable that buildSpannable builds, typed only as a CharSequence.
     */
    override fun format(context: Context, content: CharSequence, textSize: Int, adjustMargin: Boolean): CharSequence =
        buildSpannable(context, content, textSize, adjustMargin)
}
