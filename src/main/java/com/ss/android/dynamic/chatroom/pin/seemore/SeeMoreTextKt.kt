/*
 * Fits rich text into one line of a given width by cutting it and appending an ellipsis, a
 * tappable "see more" label and an optional tappable icon. bindSeeMoreText drives the flow. It
 * builds the rich text, checks whether it would wrap in the width left after the icon, and
 * truncates it with ellipsizeText, which uses adjustEndForImageSpan so an image span is not cut
 * through. It then rebuilds a spannable from the final string and attaches the icon and see-more
 * spans at character offsets measured on that string. The top-level values are read from the
 * application context once, on first use.
 */
package com.ss.android.dynamic.chatroom.pin.seemore

import android.text.DynamicLayout
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxValue
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

val sideSpace = 52.dpToPxValue()

val padding = 16.dpToPxValue()

val highlightColor: Int = ContextCompat.getColor(
    AppContextHolder.get().application,
    R.color.j
)

/**
 * Example: on a 1080px-wide screen at density 3, this is 1080 − 156 − 48 = 876px.
 */
val maxTextWidth = ViewUtils.getScreenWidth(AppContextHolder.get().application) - sideSpace - padding
val textSize = 14.dpToPxValue()

/**
 * applySeeMoreClick places its span using this string's length, while bindSeeMoreText appends the
 * caller's seeMoreString. The span matches the label only when both strings have the same length.
 */
val seeMoreText = AppContextHolder.get().application
    .getString(R.string.bat)

fun createSpannable(
    textView: TextView,
    s: String
) : SpannableStringBuilder {
    // Every spannable in this file comes from the rich-text service at textSize, using the view's
    // context.
    val span = ClassRegistry.getService(RichTextService::class.java, 635, 1)
    return span.buildSpannable(
        textView.context,
        s,
        textSize.toInt(),
        true
    )
}

// Moves the end back to the start of an image span that the end would cut through.
fun adjustEndForImageSpan(
    spanBuilder: SpannableStringBuilder,
    start: Int,
    end: Int
): Int {
    var result = end

    spanBuilder.getSpans(
        start,
        end,
        ImageSpan::class.java
    )?.forEach {
        val spanStart = spanBuilder.getSpanStart(it)
        // Example: an image span over [5,8) with end 6 gives 5 ≤ 6 < 8, so the result is 5; with
        // end 8 the end is kept. If several spans match, the last one iterated wins.
        if (end < spanBuilder.getSpanEnd(it)) {
            if (end >= spanStart) {
                result = spanStart
            }
        }
    }
    return result
}

fun isMultiLine(
    text: SpannableStringBuilder,
    lineWidth: Float,
    view: SSTextView,
): Boolean {
    // Empty text or a width of zero or less is treated as a single line.
    return if (TextUtils.isEmpty(text) || lineWidth <= 0) {
        false
    } else {
        // The width is truncated to an int. A lineCount above 1 means the text would wrap at that
        // width.
        val layout =
            DynamicLayout(
                text,
                view.paint,
                lineWidth.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                true
            )
        layout.lineCount > 1
    }
}

fun applySeeMoreClick(
    text: SpannableStringBuilder,
    multiLine: Boolean,
    seeMoreClick: () -> Unit,
    out: String
) {
    // When the text is not multi-line, no span is added.
    if (multiLine) {
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                seeMoreClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = highlightColor
                ds.isUnderlineText = false
            }
        }
        // Example: out "abc… more" (length 9) with a seeMoreText of "more" (length 4) gives the
        // span [5,9).
        val subIndex = out.length - seeMoreText.length
        text.setSpan(clickSpan, subIndex, subIndex + seeMoreText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    }
}

fun ellipsizeText(
    multiLine: Boolean,
    srcSpanStringBuilder: SpannableStringBuilder,
    lineWidth: Float,
    view: TextView,
    showIcon: Boolean
): String {
    // Single-line text is returned whole, with no truncation.
    return if (!multiLine) {
        srcSpanStringBuilder.toString()
    } else {
        if (TextUtils.isEmpty(srcSpanStringBuilder) || lineWidth <= 0) {
             srcSpanStringBuilder.toString()
        } else {
            var strWithThreePoint =
                TextUtils.ellipsize(
                    srcSpanStringBuilder,
                    view.paint,
                    lineWidth,
                    TextUtils.TruncateAt.END
                )
            // When the text was cut, the last character is the ellipsis that TextUtils.ellipsize
            // added, so it is dropped; bindSeeMoreText appends its own. Example: "hello w…"
            // (length 8) becomes index 7, which gives "hello w".
            val index = if (strWithThreePoint.toString() == srcSpanStringBuilder.toString()) {
                strWithThreePoint.length
            } else {
                strWithThreePoint.length-1
            }
            // The cut string is parsed again as rich text so the end can back off to the start of
            // any image span it would split.
            val end = adjustEndForImageSpan(createSpannable(view, strWithThreePoint.toString()), 0, index)

            strWithThreePoint = strWithThreePoint.subSequence(0, end)
            strWithThreePoint.toString()
        }
    }

}

fun applyIconSpan(
    text: SpannableStringBuilder,
    showIcon: Boolean,
    s: String,
    iconDrawableClick: () -> Unit,
    view: SSTextView,
    @DrawableRes iconDrawableRes: Int,
    iconDrawableSpanTag: String,
    iconText: String,
    iconDrawableSize: Float
) {
    // The icon range starts right after s, which already ends with the space bindSeeMoreText adds.
    // Example: s "hi " (length 3) with iconText " tag " (length 5) puts both spans on [3,8).
    if (showIcon) {
        val startIndex = s.length
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                iconDrawableClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = highlightColor
                ds.isUnderlineText = false

            }
        }

        // The SuffixSpan is square, iconDrawableSize in each dimension, and is tinted with
        // highlightColor; the click span shares its exact range.
        val icon = SuffixSpan(
            view.context,
            iconDrawableRes,
            iconDrawableSize.toInt(),
            iconDrawableSize.toInt(),
            2
        )
        icon.setColor(highlightColor)
        icon.setSpanName(iconDrawableSpanTag)
        text.setSpan(icon, startIndex, startIndex + iconText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(clickSpan, startIndex, startIndex + iconText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun bindSeeMoreText(
    textView: SSTextView,
    lineWidth: Float,
    fullStr: String,
    showIcon: Boolean,
    iconDrawableSize: Float,
    @DrawableRes iconDrawableRes: Int,
    iconSpanName: String,
    seeMoreString: String,
    seeMoreClick: () -> Unit,
    iconDrawableClick: () -> Unit
) {
    var seeMore = seeMoreString
    var ellipsize = ""

    val content = createSpannable(textView as TextView, fullStr)
    // The icon name is padded with spaces, and those characters become the icon span's range.
    val iconDrawableText = if (showIcon) " $iconSpanName " else ""

    // Example: lineWidth 600, icon size 40 and a measured text width of 50 leave 510 for the
    // content.
    val left = lineWidth - if (showIcon) {
        iconDrawableSize + textView.paint.measureText(" $iconDrawableText")
    } else {0f}
    // Multi-line is judged on the full content against the width left after the icon.
    val isMultiLine = isMultiLine(content, left, textView)
    val moreWidth: Float
    // Only wrapping text reserves room for the see-more label and gets the "…" suffix. Single-line
    // text drops both.
    if (isMultiLine) {
        moreWidth = textView.paint.measureText(seeMoreString)
        ellipsize = "\u2026"
    } else {
        moreWidth = 0f
        seeMore = ""
    }

    // The content is cut to the width left after the icon and the label.
    val ellipsizedText = ellipsizeText(
        isMultiLine,
        content,
        left - moreWidth,
        textView,
        showIcon
    ).let {
        if (showIcon) it + " " else it
    }
    // The output order is the cut text, then the icon text, then the ellipsis, then the see-more
    // label.
    val outString = ellipsizedText + "${iconDrawableText}${ellipsize}${seeMore}"

    // Spans are set on a fresh spannable built from outString, because the offsets are taken from
    // that string.
    val finalSpannableStr = createSpannable(textView as TextView, outString)

    applyIconSpan(finalSpannableStr, showIcon, ellipsizedText, iconDrawableClick, textView, iconDrawableRes, iconSpanName, iconDrawableText, iconDrawableSize)
    applySeeMoreClick(finalSpannableStr, isMultiLine, seeMoreClick, outString)

    textView.text = finalSpannableStr

    textView.visibility = View.VISIBLE
    // LinkMovementMethod is required for the ClickableSpan taps to reach seeMoreClick and
    // iconDrawableClick.
    textView.movementMethod = LinkMovementMethod.getInstance()
}
