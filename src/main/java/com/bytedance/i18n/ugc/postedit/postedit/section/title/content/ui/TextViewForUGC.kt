/*
 * Renders a title string as a styled TextView, turning each TitleRichContent unit into spans over
 * the matching character range. setRichContent builds a new SpannableStringBuilder and picks a
 * helper by unit type. The helpers all add spans to that one shared builder, and the result is
 * then set as the text. The init block reads the link colour and underline flag and prepares a
 * tinted, resized icon, which link spans draw. Each helper runs only from setRichContent, after
 * spanStrBd has been assigned.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.edittext.at.CustomImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan

import world.social.group.video.share.R

class TextViewForUGC @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    private val linkColor: Int
    private val underlined: Boolean
    private val iconDrawable:Drawable?
    private lateinit var spanStrBd: SpannableStringBuilder

    init {
        // getColor(0) and getBoolean(2) read entries of this array by their position in it.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.nz, R.attr.a9x, R.attr.a9y))
        linkColor = typedArray.getColor(0, Color.BLUE)
        underlined = typedArray.getBoolean(2, false)
        // VectorDrawableCompat.create can return null, which leaves links without an icon;
        // wrapping is what lets DrawableCompat.setTint recolour the vector.
        iconDrawable = VectorDrawableCompat.create(resources, R.drawable.a1p, null)?.let {
            DrawableCompat.wrap(it)
        }

        iconDrawable?.let {
            DrawableCompat.setTint(it, linkColor)
        }
        // Bounds must be set before the icon is drawn inside a span, so they are sized once here
        // after tinting.
        resizeIcon()
        typedArray.recycle()
    }

    /**
     * Makes the icon 75% of textSize tall and keeps its aspect ratio with integer math; for
     * example, textSize 40 gives size 30, so a 48x24 icon gets bounds 60x30. Callers can run it
     * again after textSize changes.
     */
    fun resizeIcon() {
        iconDrawable?.let { drawable ->
            val size = (textSize * 0.75).toInt()
            drawable.setBounds(0, 0, size * drawable.intrinsicWidth / drawable.intrinsicHeight, size)
        }
    }

    /**
     * A start or end of -1 means the range is absent, so nothing is styled. Exceptions from ranges
     * outside the text are swallowed, so only that unit stays plain.
     */
    private fun applyColorSpan(start: Int, end: Int) {
        val colorSpan = HeloForegroundColorSpan(linkColor)
        if (start != -1 && end != -1) {
            try {
                spanStrBd.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlined) {
                    spanStrBd.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Replaces the two characters before start and the character at start with an image, then
     * colours the name after it and bolds the whole run. For start 5 and name "bob": image 3..6,
     * colour 6..9, bold 3..9. Returns false if any setSpan throws.
     */
    private fun applyMentionSpan(start: Int, name: String): Boolean {
        try {
            val mentionUserSpan = CustomImageSpan(context, R.drawable.a3z, 2, CustomImageSpanFillType.WRAP)
            mentionUserSpan.setSpacing(3)
            mentionUserSpan.setText("", true)
            // When start is 2 the image range begins at offset 0, and only then is no suffix set.
            if (start != 2) {
                mentionUserSpan.setSuffix("  ")
            }
            spanStrBd.setSpan(mentionUserSpan, start - 2, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan = HeloForegroundColorSpan(linkColor)
            spanStrBd.setSpan(colorSpan, start + 1, name.length + start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = StyleSpan(Typeface.BOLD)
            spanStrBd.setSpan(styleSpan, start - 2, start + name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun applyLinkSpan(start: Int, linkText: String) {
        val linkSpan = CustomImageSpan(iconDrawable, 1, false)
        linkSpan.setTextColor(linkColor)
        // The end comes from the trimmed text, so surrounding spaces in linkText do not widen the
        // span, while spanText keeps one trailing space.
        val end = start + linkText.trim().length
        linkSpan.spanType = "Link"
        linkSpan.spanText = "${linkText.trim()} "
        if (start != -1 && end != -1) {
            try {
                spanStrBd.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The mention style is used only when the unit has a valid id and the new repost style setting
     * is on; otherwise the range is just coloured.
     */
    private fun applyRangeSpan(start: Int, end: Int, content: String, isValidId: Boolean) {
        if (isValidId && UgcDependencies.getInstance().getSettings().isNewRepostStyleEnabled()) {
            // Drops the first character of the range; for content "hi @bob", start 3 and end 7
            // give name "bob".
            val name = content.substring(start + 1, end)
            applyMentionSpan(start, name)
        } else {
            applyColorSpan(start, end)
        }
    }

    /**
     * A null content is treated as empty text and a null unitList adds no spans. Link is tested
     * first, and units matching no branch stay unstyled.
     */
    fun setRichContent(content: String?, unitList: List<TitleRichContent>?) {
        spanStrBd = SpannableStringBuilder(content ?: "")
        unitList?.forEach {
            when {
                it.isLink() -> applyLinkSpan(it.getStart(), it.getLinkText() ?: "")
                it.isHashtag() || it.isTopic() -> applyColorSpan(it.getStart(), it.getStart() + it.getLength())
                it.isMention() -> applyRangeSpan(it.getStart(), it.getStart() + it.getLength(), content ?: "", it.hasValidId(content ?: ""))
            }
        }

        setText(spanStrBd)
    }
}
