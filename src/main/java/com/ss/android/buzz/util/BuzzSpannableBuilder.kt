package com.ss.android.buzz.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.uilib.textview.RichSpanTextHelper

/**
 * Builds a card title with its rich spans, and truncates it with the see-more suffix when it needs
 * more lines than the text config allows. The set functions apply the text config to the view and
 * show the built text there; they differ only in name.
 */
object BuzzSpannableBuilder {
    fun build(
        context: Context,
        text: CharSequence,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ): SpannableStringBuilder = RichSpanTextHelper.buildRichSpanText(
        context, SpannableStringBuilder(text), richSpanConfig, textViewConfig, groupId
    )

    /**
     * A null text shows as empty. The text size, line limit and spacing come from textViewConfig.
     */
    fun setSpannableText(
        textView: TextView,
        text: CharSequence?,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ) {
        textView.textSize = textViewConfig.textSize
        textView.maxLines = textViewConfig.maxLines
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setLineSpacing(textViewConfig.lineSpacingExtra, textViewConfig.lineSpacingMultiplier)
        textView.movementMethod = RichSpanMovementMethod.getInstance().apply { setLinkHit2(richSpanConfig.clickable) }
        textView.text = build(textView.context, text ?: "", richSpanConfig, textViewConfig, groupId)
    }

    fun applyRichText(
        textView: TextView,
        text: CharSequence?,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ) = setSpannableText(textView, text, richSpanConfig, textViewConfig, groupId)

    fun setRichText(
        textView: TextView,
        text: CharSequence?,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ) = setSpannableText(textView, text, richSpanConfig, textViewConfig, groupId)

    fun setSpanText(
        textView: TextView,
        text: CharSequence?,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ) = setSpannableText(textView, text, richSpanConfig, textViewConfig, groupId)

    fun bind(
        textView: TextView,
        text: CharSequence?,
        richSpanConfig: RichSpanTextHelper.RichSpanConfig,
        textViewConfig: RichSpanTextHelper.TextViewConfig,
        groupId: Long = 0L
    ) = setSpannableText(textView, text, richSpanConfig, textViewConfig, groupId)
}
