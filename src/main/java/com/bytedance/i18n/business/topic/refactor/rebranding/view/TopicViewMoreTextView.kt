/*
 * Shows text collapsed to a given number of lines with a colored view-more suffix, and toggles it
 * to the full text. setContent lays the text out against the screen width less 32dp, cuts it after
 * the last allowed line with an ellipsis, and stores the colored result; applyLineSpacing then
 * swaps between that stored text and the full content.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.view

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxDefault
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class TopicViewMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HeloTextView(context, attrs, defStyleAttr) {

    private var spannedText: SpannableStringBuilder? = null
    private var expanded = false
    private var maxLines: Int = 3
    private var fullContent: String = ""
    private var viewMoreText: String = ""

    /**
     * Based on the screen width rather than the view's measured width, so cutting works before
     * layout; a 1080px screen at 3x density gives 984px.
     */
    private val widthMax: Float
        get() = ViewUtils.getScreenWidth(context).toFloat() - 32.dpToPxDefault()

    // Switches between the collapsed text and the full content.
    fun applyLineSpacing() {
        // setContent leaves expanded false, so the first call shows the full content and the next
        // restores the collapsed text; without stored collapsed text both states show the full
        // content.
        text = if (expanded) {
            spannedText ?: fullContent
        } else {
            fullContent
        }
        expanded = !expanded
    }

    private fun appendColoredSuffix(text: String, suffix: String): SpannableStringBuilder {
        return SpannableStringBuilder(text).append(suffix).apply {
            // Only the suffix range is colored: text of 6 chars plus a 5-char suffix gives a span
            // from 6 to 11.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ar)),
                text.length,
                text.length + suffix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Cuts the text to maxLines, leaving room on the last line for "..." and the view-more suffix.
    private fun ellipsizeToLines(text: String, maxLines: Int, viewMoreText: String): String {
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder
                .obtain(text, 0, text.length, paint, widthMax.toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .build()
        } else {
            StaticLayout(
                text,
                paint,
                widthMax.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                true
            )
        }
        // Text that fits is returned unchanged, including empty text, which lays out as one line,
        // and setContent detects this by equality.
        if (staticLayout.lineCount <= maxLines) {
            return text
        }
        // maxLines is a count, so index maxLines - 1 is the last line kept; its newlines are
        // removed so the dots stay on that line.
        val lastLine = staticLayout.getLineStart(maxLines - 1)
        val secondLastLineText =
            text.subSequence(lastLine, staticLayout.getLineEnd(maxLines - 1)).toString().replace("\n", "")
        val contentText = text.subSequence(0, lastLine).toString()

        val secondLastLineTextWidth = paint.measureText(secondLastLineText)
        val dotWidth = paint.measureText("...")
        val viewMoreWidth = paint.measureText(viewMoreText)
        // Room left on the last line: 984px minus 30px of dots and 120px of suffix leaves 834px,
        // and a wider line is cut by TextUtils.ellipsize, which adds its own ellipsis character.
        val maxWidthMax = widthMax - dotWidth - viewMoreWidth

        val processText = if (secondLastLineTextWidth <= maxWidthMax) {
            "$secondLastLineText..."
        } else {
            TextUtils.ellipsize(secondLastLineText, paint, maxWidthMax, TextUtils.TruncateAt.END)
        }
        return "$contentText$processText"
    }

    fun setContent(displayContent: String, displayMaxLines: Int, viewMore: String) {
        fullContent = displayContent
        expanded = false
        maxLines = displayMaxLines
        viewMoreText = viewMore
        val displayText = ellipsizeToLines(displayContent, displayMaxLines, viewMore)
        // Equal text means no cut was made, so no suffix is stored or shown.
        if (displayContent == displayText) {
            spannedText = null
            text = displayContent
        } else {
            spannedText = appendColoredSuffix(displayText, viewMore)
            text = spannedText
        }
    }
}
