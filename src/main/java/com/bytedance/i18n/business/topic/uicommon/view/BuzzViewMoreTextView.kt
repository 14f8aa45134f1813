/*
 * Shows text cut to a set number of lines, with a clickable trailing label that swaps in the full
 * text when tapped. setContent stores the text, line limit and label, then truncateToLines
 * measures the text with a StaticLayout at the screen width less 32dp. If the text fits, it is
 * shown as is; otherwise appendViewMore adds the label with click and colour spans. Tapping the
 * label sets expanded and calls applyLineSpacing, which shows the stored text in full, and
 * refreshContent rebuilds the truncated form only while not expanded.
 */
package com.bytedance.i18n.business.topic.uicommon.view

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class BuzzViewMoreTextView : HeloTextView {
    private var maxLines = 3
    private var displayContent = ""
    private var expanded = false
    private var viewMoreText = ""

    constructor(context: Context) : this(context, null )

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Width used both to break lines and to bound the last line; it is read again from the current
     * screen width on every access.
     */
    private val widthMax: Float
        get() = ViewUtils.getScreenWidth(context) - DimensionUtils.dpToPx(32)

    fun applyLineSpacing() {
        setText(displayContent)
    }

    /**
     * While expanded, this only clears the flag and leaves the full text on screen; the next call
     * truncates again with the stored arguments.
     */
    fun refreshContent() {
        if (expanded) {
            expanded = false
        } else
            setContent(displayContent, maxLines, viewMoreText)
    }

    fun setContent(
        text: String,
        maxLine: Int,
        viewmoreText : String
    ) {
        displayContent = text
        maxLines = maxLine
        viewMoreText = viewmoreText
        val truncatedText = truncateToLines(text, maxLine, viewmoreText)
        // truncateToLines returns its input unchanged when it fits, so equality means no label is
        // needed.
        if (displayContent == truncatedText) {
            setText(displayContent)
        } else {
            appendViewMore(truncatedText, viewmoreText)
        }
    }

    private fun appendViewMore(truncatedText: String, viewmoreText : String) {
        val ssb = SpannableStringBuilder(truncatedText).apply {
            append(viewmoreText)
        }
        val richSpanCallback = object : RichSpanCallback {
            override fun onSpanClick(paramsId: String?, requestCode: Int, resultCode: Int) {
                expanded = true
                applyLineSpacing()
            }
        }
        val clickableSpan = RichClickableSpan(
            "",
            richSpanCallback,
            -1,
            10
        )
        ssb.setSpan(
            clickableSpan, truncatedText.length, truncatedText.length + viewmoreText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val span = ForegroundColorSpan(context.resources.getColor(R.color.j))
        ssb.setSpan(
            span, truncatedText.length, truncatedText.length + viewmoreText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without this movement method the clickable span receives no taps.
        movementMethod = RichSpanMovementMethod.getInstance()
        setText(ssb)
    }

    private fun truncateToLines(
        text: String,
        maxLine: Int,
        viewmoreText : String
    ): String {
        val layout = StaticLayout(text, paint, widthMax.toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
        if (layout.lineCount > maxLine) {
            val start = layout.getLineStart(maxLine - 1)
            val end = layout.getLineEnd(maxLine - 1)
            val truncateTextLine = text.subSequence(start, end).toString()
            // Drops the character just before the kept line; the return joins the parts with a
            // space instead.
            val subText = if (start > 0) text.subSequence(0, start - 1).toString() else ""
            val truncateTextLineWidth = paint.measureText(truncateTextLine)
            val ellipsisWidth = paint.measureText("...")
            val viewMoreWidth = paint.measureText(viewmoreText)
            // Adds "..." only when the line, the dots and the label all fit in widthMax; otherwise
            // the ellipsize call below supplies its own ellipsis.
            val newTruncateTextLine = if (truncateTextLineWidth + ellipsisWidth < widthMax - viewMoreWidth) {
                "$truncateTextLine..."
            } else {
                truncateTextLine
            }
            // Ellipsizing to widthMax minus the label width leaves room for the label on the same
            // line; for example, with widthMax 328px and a 60px label, the last line is cut to
            // 268px. Newlines are removed so the line does not break early.
            return "$subText ${TextUtils.ellipsize(newTruncateTextLine, paint, widthMax - viewMoreWidth, TextUtils.TruncateAt.END).toString().replace("\n", "")}"
        }
        return text
    }
}
