/*
 * Renders a title string with inline styling. setTitleBean or setRichText rebuild a
 * SpannableStringBuilder from the raw text, optionally indent its first line, then walk the
 * rich-content list and attach spans by kind: a suffix icon for links, a color for topics and
 * hashtags, and for mentions either an icon with bold color or plain color, depending on validity
 * and settings. Every private helper writes into the shared spanStrBd field, so the helpers may
 * run only after setRichText has assigned it. The finished builder becomes the view's text only as
 * the last step.
 */
package com.ss.android.article.ugc.draft.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import world.social.group.video.share.R
import kotlin.math.roundToInt

class RichTextView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, set, defStyle) {

    /**
     * Rebuilt on each setRichText call; being lateinit, reading it from a helper before the first
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var spanStrBd: SpannableStringBuilder
    /**
     * Wrapped through DrawableCompat; null when the vector resource cannot be created, in which
     * case the bounds step in setLinkSpan is skipped and SuffixSpan receives null.
     */
    private val icon: Drawable? =
        VectorDrawableCompat.create(resources, R.drawable.b30, context.theme)?.let { drawable ->
            DrawableCompat.wrap(drawable)
        }
    private val color = ContextCompat.getColor(context, R.color.j)
    /**
     * 72 passed through toPx and rounded to whole pixels; used as the first-line indent when
     * callers give no margin.
     */
    private val defaultMargin = 72.toPx().roundToInt()

    private fun applyColorSpan(start: Int, end: Int) {
        val span = HeloForegroundColorSpan(color)
        try {
            // A -1 at either end is skipped; other out-of-range values make setSpan throw, and the
            // catch swallows that so the remaining entries still get their spans.
            if (start != -1 && end != -1) {
                spanStrBd.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun setLeadingMargin(start: Int, end: Int, margin: Int) {
        try {
            // Only the first line is indented by margin pixels; later lines get 0.
            val span = LeadingMarginSpan.Standard(margin, 0)
            spanStrBd.setSpan(span, start, end, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun setLinkSpan(start: Int, end: Int) {
        // Scale the link icon to three quarters of the text size, keeping its aspect ratio
        icon?.let {
            // Multiplying before dividing keeps integer precision; with textSize 40 px and a 24x24
            // icon, the height is 30 and the width is 24*30/24 = 30.
            it.setBounds(
                0,
                0,
                it.intrinsicWidth * (textSize * 0.75).toInt() / it.intrinsicHeight,
                (textSize * 0.75).toInt()
            )
        }
        val linkSpan = SuffixSpan(
            icon, ImageSpan.ALIGN_BASELINE, false
        ).apply {
            label = "Link"
            setColor(color)
        }
        try {
            if (start != -1 && end != -1) {
                spanStrBd.setSpan(
                    linkSpan,
                    start,
                    end - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Returns false when any setSpan throws, which makes applyRichSpan fall back to a plain color
     * span; spans set before the failing call stay in place.
     */
    private fun setAtSpan(position: Int, s: String): Boolean {
        var result = true
        try {
            spanStrBd.let {
                val atSpan = SuffixSpan(
                    context, R.drawable.abr,
                    ImageSpan.ALIGN_CENTER, CustomImageSpanFillType.WRAP
                ).apply {
                    setPadding(3)
                    setText("", true)
                    if (position != 2) {
                        setPrefix("  ")
                    }
                }
                // For "hi @bob" with position 3 and s "bob", the icon covers 1..4, the color
                // covers 4..7 and the bold covers 1..7; a position below 2 gives a negative start,
                // setSpan throws, and the method returns false.
                it.setSpan(atSpan, position - 2, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val atColorSpan = HeloForegroundColorSpan(color)
                it.setSpan(
                    atColorSpan,
                    position + 1,
                    position + 1 + s.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val atBoldSpan = StyleSpan(Typeface.BOLD)
                it.setSpan(
                    atBoldSpan,
                    position - 2,
                    position + 1 + s.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            result = false
        }

        return result
    }

    /**
     * A null bean yields empty text with no spans, apart from the indent when requested.
     */
    fun setTitleBean(
        bean: UgcTitleBean?,
        openLeadingMargin: Boolean = false,
        defMargin: Int = defaultMargin
    ) {
        setRichText(bean?.title, bean?.richContents, openLeadingMargin, defMargin)
    }

    fun setRichText(
        s: String?, list: List<TitleRichContent>?, openLeadingMargin: Boolean = false,
        defaultMargin: Int = this.defaultMargin
    ) {
        val sContent = s ?: ""
        // A fresh builder on each call drops every span from the previous text.
        spanStrBd = SpannableStringBuilder(sContent)
        if (openLeadingMargin) {
            setLeadingMargin(0, sContent.length, defaultMargin)
        }
        list?.let { richList ->
            richList.forEach {
                // Branches are checked in order, so an entry that is both a link and a topic gets
                // only the link span; an entry matching no branch stays unstyled.
                when {
                    it.isLink() -> setLinkSpan(it.start, it.start + it.length)
                    (it.isTopic() || it.isHashtag()) -> applyColorSpan(it.start, it.start + it.length)
                    it.isMention() -> applyRichSpan(it.start, it.start + it.length, sContent, it.isValidAt(sContent))
                }
            }
        }
        // Assigned only after all spans are attached, so the view gets the finished styling in one
        // set.
        text = spanStrBd
    }

    private fun applyRichSpan(start: Int, end: Int, s: String, at: Boolean) {
        // The @ icon style is used only when the settings allow it; otherwise the mention is just colored
        if (!at || !UgcDependencies.instance().settings().isAtSpanEnabled() || UgcDependencies.instance().settings().isAtSpanForbidden()
        ) {
            applyColorSpan(start, end)
        } else {
            val atText = s.substring(start + 1, end)
            if (!setAtSpan(start, atText)) {
                applyColorSpan(start, end)
            }
        }
    }

}

/** A hashtag is kept as a topic span. */
private fun TitleRichContent.isHashtag(): Boolean = isTopic()

/** Whether the span covers an "@name" that stands in [text]. */
private fun TitleRichContent.isValidAt(text: String): Boolean =
    length > 1 && start + length <= text.length && text.getOrNull(start) == '@'
