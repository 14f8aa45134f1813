/*
 * Lays out spannable content at a fixed width and, when it needs more than maxLines lines, shows
 * the first lines with the last visible line ellipsized and followed by an expand span; tapping
 * that span shows the full text plus a shrink span, which goes back to the truncated form.
 * setContent stores every setting and then calls setTextWithViewMore, which asks
 * buildTruncatedText for either the untouched original or a truncated copy and renders it directly
 * or through appendExpandLink. The expanded and expandRequested flags are shared between span
 * callbacks and the view click listener. setContent must run before anything else because it
 * assigns the lateinit fields.
 */
package com.bytedance.i18n.business.trends.view

import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.textformat.SpanFormatter
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.translation.TranslationPlugin

class SpannableSeeMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HeloTextView(context, attrs, defStyle) {
    private var expanded: Boolean = false
    private var maxLines: Int = 0
    private lateinit var originalText: SpannableString
    private lateinit var expandSpannable: SpannableString
    private lateinit var shrinkSpannable: SpannableString
    private lateinit var mTextStyle: TextStyle
    private var collapsible: Boolean = false
    private var width = 0
    private var clickableExpand: Boolean = false
    /**
     * Set by span taps and cleared by the view click listener, so the tap that hits an expand or
     * shrink span skips onViewMore once.
     */
    private var expandRequested = false
    /**
     * @param displayContent  the content that will be displayed
     * @param maxLines the max line number that plain text will be displayed
     * @param expandSpannableResources text appended to expand the content
     * @param shrinkSpannableResources text appended to collapse the content
     * @param width usually is the screen width subtracting the horizontal padding + margin
     * @param onViewMore only called when clickableExpand is false
     */
    fun setContent(
        displayContent: SpannableString,
        maxLines: Int,
        expandSpannableResources: SpannableString,
        shrinkSpannableResources: SpannableString,
        textStyle: TextStyle,
        width: Int = (ViewUtils.getScreenWidth(context) - dpToPx(32)).toInt(),
        clickableExpand: Boolean = false,
        onViewMore: (() -> Unit)? = null,
        collapsible: Boolean = false
    ) {
        this.expandSpannable = expandSpannableResources
        this.shrinkSpannable = shrinkSpannableResources
        originalText = displayContent
        this.maxLines = maxLines
        this.width = width
        this.mTextStyle = textStyle
        this.collapsible = collapsible
        this.clickableExpand = clickableExpand
        // All fields are assigned first because the build path reads each lateinit field.
        setTextWithViewMore(onViewMore)
    }

    /**
     * Does nothing unless expanded; otherwise rebuilds the truncated form without an onViewMore,
     * so no new click listener is set.
     */
    private fun showTruncatedText() {
        if (expanded) {
            expanded = false
            setTextWithViewMore()
        }
    }

    /**
     * Switches to the expanded state and shows the full formatted text followed by the shrink
     * span.
     */
    private fun applyLineSpacing() {
        expanded = true
        text = buildShrinkText(originalText)
    }

    private fun appendExpandLink(string: SpannableString) {
        val spanText = SpannableStringBuilder()
        val spanFormatter: SpanFormatter = ClassRegistry.`require`(SpanFormatter::class.java, 635, 1)
        spanText.append(spanFormatter.format(context, string, mTextStyle.fontSize.toInt(), true))
        spanText.append(expandSpannable)
        val clickableSpan = RichClickableSpan("", object : RichSpanCallback {
            override fun onSpanClick(url: String?, start: Int, end: Int) {
                expanded = true
                expandRequested = true
                applyLineSpacing()
            }
        }, -1)
        // The span runs from string.length for expandSpannable.length characters, covering the
        // appended expand text.
        spanText.setSpan(clickableSpan, string.length, string.length + expandSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Clickable spans only receive taps when a movement method is installed.
        movementMethod = RichSpanMovementMethod.getInstance()
        text = spanText
    }

    private fun buildShrinkText(string: SpannableString): SpannableStringBuilder {
        val spanText = SpannableStringBuilder()
        val spanFormatter: SpanFormatter = ClassRegistry.`require`(SpanFormatter::class.java, 635, 1)
        spanText.append(spanFormatter.format(context, string, mTextStyle.fontSize.toInt(), true))
        spanText.append(shrinkSpannable)
        val clickableSpan = RichClickableSpan("", object : RichSpanCallback {
            override fun onSpanClick(url: String?, start: Int, end: Int) {
                expandRequested = true
                showTruncatedText()
            }
        }, -1)
        spanText.setSpan(clickableSpan, string.length, string.length + shrinkSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Only returns the text; the caller decides when to show it.
        movementMethod = RichSpanMovementMethod.getInstance()
        return spanText
    }

    private fun setTextWithViewMore(onViewMore: (() -> Unit)? = null) {
        val builder: SpannableString? = buildTruncatedText(onViewMore)
        // A null result means the collapsible branch has already shown the expanded text.
        builder?.let { string ->
            if (originalText == string) {
                val spanText = SpannableStringBuilder()
                val spanFormatter: SpanFormatter = ClassRegistry.`require`(SpanFormatter::class.java, 635, 1)
                spanText.append(spanFormatter.format(context, originalText, mTextStyle.fontSize.toInt(), true))
                text = spanText
            } else {
                appendExpandLink(string)
            }
        }
    }

    private fun buildTruncatedText(onViewMore: (() -> Unit)?): SpannableString? {
        if (clickableExpand) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // While a translation is both enabled and visible, a tap always expands and
                    // never collapses.
                    val plugin = getPlugin("TranslationPlugin") as TranslationPlugin?
                    if(plugin != null && plugin.isTranslationEnabled() && plugin.isTranslationVisible()){
                        applyLineSpacing()
                        return
                    }
                    if (expanded) {
                        showTruncatedText()
                    } else {
                        applyLineSpacing()
                    }
                }
            }
            // In this mode a tap anywhere on the text toggles expansion.
            originalText.setSpan(clickableSpan, 0, originalText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (onViewMore != null) {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (expandRequested) {
                        expandRequested = false
                        return
                    }
                    onViewMore()
                }
            })
        }
        // Measures line count at the given width with 1x spacing, no extra spacing and font
        // padding included.
        val staticLayout = StaticLayout(originalText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        if (staticLayout.lineCount <= maxLines) {
            return originalText
        }
        // Only the first over-long build with collapsible set starts expanded; clearing the flag
        // makes later collapses truncate.
        if (staticLayout.lineCount > maxLines && collapsible) {
            applyLineSpacing()
            collapsible = false
            return null
        }
        val lastLineStart: Int = staticLayout.getLineStart(maxLines - 1)
        val lastLineEnd: Int = staticLayout.getLineEnd(maxLines - 1)
        val lastLineString = SpannableStringBuilder(originalText.subSequence(lastLineStart, lastLineEnd))
        val previousText = SpannableStringBuilder(originalText.subSequence(0, lastLineStart))
        val lastChar = "..."
        val narrowMainText = lastLineString
        // The "..." is appended only if the line plus "..." fits beside the expand text;
        // otherwise, with "abcdef", replace(3, 5, "...") gives "abc...f".
        if (Layout.getDesiredWidth(narrowMainText, paint) + paint.measureText(lastChar) < width - Layout.getDesiredWidth(expandSpannable, paint)) {
            // Appends a 3-point ellipsis at the end of plain text
            narrowMainText.append(lastChar)
        } else {
            // Replaces the two characters before the last one with a 3-point ellipsis
            narrowMainText.replace(narrowMainText.length - lastChar.length, narrowMainText.length - 1, lastChar)
        }

        // Ellipsize the last line
        var ellipsizeTv = TextUtils.ellipsize(narrowMainText, paint, width - Layout.getDesiredWidth(expandSpannable, paint), TextUtils.TruncateAt.END) as SpannableStringBuilder
        // Remove newline char
        for (i in ellipsizeTv.length - 1 downTo 0) if (ellipsizeTv[i] == '\n') ellipsizeTv.delete(i, i + 1)
        // Only the last line is ellipsized and stripped of newline characters; the earlier lines
        // are prepended as they were.
        ellipsizeTv = previousText.append(ellipsizeTv)
        return SpannableString(ellipsizeTv)
    }

    /**
     * fontSize is converted to Int, dropping any fraction, before it is passed to the formatter.
     */
    class TextStyle(val fontSize: Float, private val color: Int)
}
