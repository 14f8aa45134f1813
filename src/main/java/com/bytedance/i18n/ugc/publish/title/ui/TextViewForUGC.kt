/*
 * Renders a post title with rich-text spans. setRichText rebuilds a SpannableStringBuilder from
 * the content and walks the TitleRichContent ranges. It attaches link icons, colour and underline
 * spans, or topic icons, then assigns the result as the text. Colour, the underline flag and the
 * icons are fixed at construction; each span helper writes into spanStrBd, so setRichText must run
 * first.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.textview.LinkStyle
import world.social.group.video.share.R

class TextViewForUGC @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 用于显示标签颜色
     */
    private val color: Int

    /**
     * 给topic文字添加下划线
     */
    private val underlineTopics: Boolean

    private val leadingIcon: Drawable?

    private val trailingIcon: Drawable?

    private lateinit var spanStrBd: SpannableStringBuilder

    init {
        val ta = getContext().obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.q9,
                R.attr.a03,
                R.attr.agb,
                R.attr.agc,
            )
        )
        // Only indices 0 (colour, default blue) and 3 (underline flag) of the requested attribute
        // array are read.
        color = ta.getColor(0, Color.BLUE)
        underlineTopics = ta.getBoolean(3, false)

        leadingIcon = VectorDrawableCompat.create(resources, R.drawable.aas, null)?.let {
            DrawableCompat.wrap(it)
        }
        // Falls back to leadingIcon when the second vector cannot be created.
        trailingIcon = VectorDrawableCompat.create(resources, R.drawable.b7m, null)?.let {
            DrawableCompat.wrap(it)
        } ?: leadingIcon

        leadingIcon?.also { DrawableCompat.setTint(it, color) }
        trailingIcon?.also { DrawableCompat.setTint(it, color) }
        resizeIcon()
        ta.recycle()
    }

    /**
     * Sets leadingIcon's height to 75% of textSize and scales its width by the aspect ratio; for
     * example, textSize 40 on a 24x16 drawable gives 30 high and 45 wide.
     */
    fun resizeIcon() {
        leadingIcon?.let { ld ->
            val desireH = (textSize * 0.75).toInt()
            val desireW = desireH * ld.intrinsicWidth / ld.intrinsicHeight
            ld.setBounds(0, 0, desireW, desireH)
        }
    }

    /**
     * -1 marks a missing range and is skipped; out-of-range bounds are logged instead of thrown,
     * leaving the text unstyled.
     */
    private fun applyColorSpan(start: Int, end: Int) {
        val colorSpan = HeloForegroundColorSpan(color)
        if (start != -1 && end != -1) {
            try {
                spanStrBd.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlineTopics) {
                    spanStrBd.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: IndexOutOfBoundsException) {
                CoreUtils.logger.logException(e)
            }
        }
    }

    /**
     * start is the hashtag marker's index and topic is the name after it. The icon span covers the
     * two characters before the marker and the marker itself. For example, start 5 with a topic of
     * length 4 gives icon 3..6, colour 6..10 and bold 3..10.
     */
    private fun insertTopicIcon(start: Int, topic: String): Boolean {
        return try {
            val styleSpan = SuffixSpan(context, R.drawable.abr, 2, CustomImageSpanFillType.WRAP)
            styleSpan.setAlignMode(3)
            styleSpan.setLabel("", true)
            if (start != 2) { //非第一条话题前面添加 空格
                styleSpan.setPrefix("  ")
            }
            spanStrBd.setSpan(styleSpan, start - 2, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStrBd.setSpan(
                HeloForegroundColorSpan(color),
                start + 1,
                start + topic.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStrBd.setSpan(
                StyleSpan(Typeface.BOLD),
                start - 2,
                start + topic.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return true
        } catch (e: Exception) {
            // Any exception is swallowed; spans set before the failure stay in place.
            false
        }
    }


    /**
     * Puts the trailing icon over the trimmed link text, with the LinkStyle label and the trimmed
     * text plus a space as suffix; INCLUSIVE_INCLUSIVE lets the span grow with text typed at
     * either edge.
     */
    private fun insertIconSpan(start: Int, topic: String) {
        val styleSpan = SuffixSpan(trailingIcon, 1, true)
        styleSpan.setTintColor(color)
        var labelTopic: String = ClassRegistry.require(LinkStyle::class.java, 187, 2).label
        val end: Int = start + topic.trim().length
        styleSpan.setLabel(labelTopic, true)
        styleSpan.suffix = topic.trim() + " "
        if (start != -1 && end != -1) {
            try {
                spanStrBd.setSpan(styleSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } catch (e: IndexOutOfBoundsException) {
                CoreUtils.logger.logException(e)
            }
        }
    }

    fun setRichText(content: String?, titleRichContent: List<TitleRichContent>?) {
        // A fresh builder on each call drops all spans from earlier calls; null content becomes an
        // empty string.
        spanStrBd = SpannableStringBuilder(content ?: "")
        // Flags are checked in order, so link wins over mention or highlight, which win over
        // hashtag; ranges with none of these flags get no span.
        titleRichContent?.forEach { r ->
            if (r.isLink) {
                insertIconSpan(r.start, r.linkText ?: "")
            } else if(r.isMention || r.isHighlighted){
                applyColorSpan(r.start, r.start + r.length)
            } else if(r.isHashtag) {
                applyRichSpan(
                    r.start,
                    r.start + r.length,
                    content ?: "",
                    r.isTopic(content ?: "")
                )
            }
        }

        text = spanStrBd
    }

    private fun applyRichSpan(start: Int, end: Int, content: String, isTopic: Boolean) {
        // The topic icon needs the setting enabled and not suppressed; otherwise the hashtag only
        // gets the colour span.
        if (isTopic &&
            UgcDependencies.DependencyProvider.getInstance().settings().isTopicIconEnabled() &&
            !UgcDependencies.DependencyProvider.getInstance().settings().isTopicIconSuppressed()
        ) {
            // substring(start + 1, end) drops the marker character, so only the name is passed on.
            insertTopicIcon(
                start,
                content.substring(start + 1, end)
            )
        } else {
            applyColorSpan(start, end)
        }
    }
}
