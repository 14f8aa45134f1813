/*
 * An editable title field that draws rich content as spans over plain text: links, mentions,
 * hashtags and reposts, plus a background color on text past the length limit. It also keeps the
 * cursor and selection out of those spans. bindTitleItem drives each refresh: it sets the text
 * while watchers and the selection listener are detached, clears old spans, shifts link offsets,
 * marks overflow and then rebuilds spans in start order. Those spans later feed
 * getProtectedRanges, which onSelectionChanged uses to snap selections. The ignoreSelectionChange
 * flag keeps the nested selection callback from snapping a second time.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.TypefaceLoader
import com.ss.android.uilib.textview.LinkStyle
import java.util.Comparator
import kotlin.math.min
import world.social.group.video.share.R

/**
 * JvmOverloads produces the three standard view constructors, so the view can be inflated from
 * XML; R.attr.mg is the default style attribute.
 */
open class EditTextForUGC @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, type: Int = R.attr.mg) : AppCompatEditText(context, attributeSet, type) {
    /**
     * Receives the final selection. When a snap happens, the outer onSelectionChanged skips it, so
     * the listener only sees the snapped range reported by the nested callback.
     */
    var selectionChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * Holds the listener only while runWithoutWatchers is running; it is null at all other times.
     */
    private var savedSelectionChangeListener: ((Int, Int) -> Unit)? = null
    /**
     * Mirrors the watchers registered through the overridden add and remove methods, so
     * runWithoutWatchers can detach and reattach exactly those watchers.
     */
    private var textWatchers = mutableListOf<TextWatcher>()
    private var fontScale = -1f
    /**
     * Tints both icons and colors links, mentions and hashtags; it falls back to Color.BLUE when
     * the attribute is absent.
     */
    private var highlightColor: Int = 0
    private var underlineEnabled = false
    /**
     * One of the three conditions in applyRichContentSpan that lets a valid quote be drawn by
     * insertMentionSpan instead of a plain highlight.
     */
    var useNewRepostStyle = false
    private lateinit var imageIcon: Drawable
    private lateinit var linkIcon: Drawable

    init {
        // TypedArray indexes follow this array's order: 0 is the highlight color, 1 is fontScale,
        // 2 is useNewRepostStyle and 3 is underlineEnabled.
        val array = context.obtainStyledAttributes(attributeSet, intArrayOf(R.attr.q9, R.attr.a03, R.attr.agb, R.attr.agc))
        highlightColor = array.getColor(0, Color.BLUE)
        underlineEnabled = array.getBoolean(3, false)
        useNewRepostStyle = array.getBoolean(2, false)
        fontScale = array.getFloat(1, -1f)

        // The !! makes construction throw if this vector cannot be created, while linkIcon below
        // falls back to imageIcon instead.
        imageIcon = DrawableCompat.wrap(VectorDrawableCompat.create(resources, R.drawable.aas, null)!!)
        linkIcon = DrawableCompat.wrap(VectorDrawableCompat.create(resources, R.drawable.b7m, null) ?: imageIcon)
        // Both drawables are wrapped first so that DrawableCompat tinting applies on every API
        // level.
        DrawableCompat.setTintList(imageIcon, ColorStateList.valueOf(highlightColor))
        DrawableCompat.setTintList(linkIcon, ColorStateList.valueOf(highlightColor))
        // The OR keeps any input flags already set from XML and adds sentence capitalization.
        inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        // Bounds depend on textSize, so this runs after the superclass has applied the text size;
        // call it again if the size changes later.
        resizeImageIcon()
        if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
            typeface = TypefaceLoader.getTypeface(context, FontType.REGULAR)
        }
        array.recycle()
    }

    /**
     * Sets the icon height to 75% of textSize and scales the width to keep the aspect ratio, using
     * integer division. With textSize 40px the height is 30; a 48x24 intrinsic icon then becomes
     * 60x30.
     */
    fun resizeImageIcon() {
        val size = (textSize * 0.75).toInt()
        val realWidth = imageIcon.intrinsicWidth * size / imageIcon.intrinsicHeight
        imageIcon.setBounds(0, 0, realWidth, size)
    }

    /**
     * Covers text from offset with a link SuffixSpan whose text is the LinkStyle label and whose
     * suffix is the trimmed display text. If the text at offset equals the label, the span spans
     * getLimit() characters; otherwise it spans the trimmed showText length. Returns false only
     * when setSpan throws.
     */
    private fun insertLinkSpan(offset: Int, showText: String, backgroundColor: Int? = null): Boolean {
        val cs = SuffixSpan(linkIcon, 1, true)
        cs.setType(2)
        if (backgroundColor != null) {
            cs.setBackgroundColor(backgroundColor)
        }
        cs.setTextColor(highlightColor)

        val name = ClassRegistry.require(LinkStyle::class.java, 187, 2).getLabel()
        var length = ClassRegistry.require(LinkStyle::class.java, 187, 2).getLimit()
        // A range past the text end is reported and treated as not matching, so the length falls
        // back to the showText length.
        val isValidQuote = try {
            text?.subSequence(offset, offset + length).toString() == name
        } catch (e: IndexOutOfBoundsException) {
            CoreUtils.defaultReporter.report(e)
            false
        }
        if (!isValidQuote) {
            length = showText.trim().length
        }
        val end = length + offset
        cs.setText(name, true)
        // For showText " abc  ", trimEnd gives " abc" and the suffix becomes " abc ".
        cs.suffix = showText.trimEnd() + " "

        return (if (offset != -1 && end != -1) {
            try {
                // INCLUSIVE_INCLUSIVE means text typed at either edge of the link becomes part of
                // the span.
                text?.setSpan(cs, offset, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } catch (e: IndexOutOfBoundsException) {
                CoreUtils.defaultReporter.report(e)
                return false
            }
            true
        } else false)
    }

    /**
     * The icon span covers offset-2 through offset, which is the two characters before '@' plus
     * the '@' itself. The color runs from offset+1 for showText.length characters, and bold covers
     * both. Example: offset 10 with showText "alice" gives icon 8..11, color 11..16 and bold
     * 8..16. The prefix is skipped only when the icon starts at 0. Out-of-range offsets throw, and
     * the method returns false.
     */
    private fun insertMentionSpan(offset: Int, showText: String): Boolean {
        return try {
            text?.let {
                val cs = SuffixSpan(context, R.drawable.abr, 2, CustomImageSpanFillType.WRAP)
                cs.setType(3)
                cs.setText("", true)
                if (offset != 2) {
                    cs.setPrefix("  ")
                }
                it.setSpan(cs, offset - 2, offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text?.setSpan(HeloForegroundColorSpan(highlightColor), offset + 1, offset + showText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text?.setSpan(StyleSpan(Typeface.BOLD), offset - 2, offset + showText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Set just before snapSelectionOutOfSpans calls setSelection, and cleared by
     * onSelectionChanged on the next callback.
     */
    private var ignoreSelectionChange = false

    /**
     * Snap selection out of protected ranges (spans that cannot be partially selected).
     * Returns true if the selection was adjusted.
     */
    private fun snapSelectionOutOfSpans(start: Int, end: Int): Boolean {
        val editable = text ?: return false
        val protectedRanges = getProtectedRanges(editable)
        var newStart = start
        var newEnd = end
        var changed = false

        // An endpoint strictly inside a range moves to the nearer edge, and ties go to the start.
        // For range (5,10), 8 moves to 10 and 7 moves to 5, while 5 and 10 stay put. Ranges are
        // checked in list order, so an endpoint that was already moved can be moved again by a
        // later range.
        for (r in protectedRanges) {
            if (newStart > r.first && newStart < r.second) {
                newStart = if ((newStart - r.first) > (r.second - newStart)) r.second else r.first
                changed = true
            }
            if (newEnd > r.first && newEnd < r.second) {
                newEnd = if ((newEnd - r.first) > (r.second - newEnd)) r.second else r.first
                changed = true
            }
        }

        if (!changed) return false

        // The clamp is needed because link ranges extend one past the span end, which can be
        // len+1.
        val len = text?.length ?: 0
        val ns = maxOf(0, newStart).coerceAtMost(len)
        val ne = newEnd.coerceAtMost(len)

        // Example: a link ending at the text end gives the range (s, len+1). A caret at len snaps
        // to len+1, is clamped back to len, and therefore counts as unchanged.
        if (ns == start && ne == end) return false
        try {
            ignoreSelectionChange = true
            setSelection(ns, ne)
        } catch (e: Exception) {
            CoreUtils.defaultReporter.report(e)
        }
        // Returns true even when setSelection threw, so the caller still skips its listener call.
        return true
    }

    private fun applyBackgroundSpan(start: Int, end: Int, color: Int): Boolean {
        val cs = BackgroundColorSpan(color)
        return if (start != -1 && end != -1) {
            try {
                text?.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                true
            } catch (e: Exception) {
                false
            }
        } else false
    }

    /**
     * Both spans are exclusive, so typing at the edges is not colored. If the underline throws,
     * the color span stays but the method returns false.
     */
    private fun applyHighlight(start: Int, end: Int): Boolean {
        val s = HeloForegroundColorSpan(highlightColor)
        return if (start != -1 && end != -1) {
            try {
                text?.setSpan(s, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlineEnabled) {
                    text?.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                true
            } catch (e: Exception) {
                false
            }
        } else false
    }

    /**
     * A null fullText throws inside the try and yields false. The substring drops the leading '@',
     * so insertMentionSpan colors start+1 through end.
     */
    private fun applyRichContentSpan(start: Int, end: Int, fullText: String?, isValidQuote: Boolean): Boolean {
        return if (isValidQuote && useNewRepostStyle && !UgcDependencies.getInstance().getConfig().isDisabled()) {
            try {
                insertMentionSpan(start, fullText!!.substring(start + "@".length, end))
            } catch (e: Exception) {
                false
            }
        } else {
            applyHighlight(start, end)
        }
    }

    /**
     * Casts both arguments to TitleRichContent, so it works only on lists of that type, and sorts
     * by ascending start index.
     */
    class StartOffsetComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as TitleRichContent).getStartIndex(), (o2 as TitleRichContent).getStartIndex())
        }
    }

    /**
     * While the field can scroll, the parent is blocked from intercepting every event except
     * ACTION_UP, which releases it; a null event also blocks.
     */
    fun updateParentTouchIntercept(event: MotionEvent?) {
        if (isScrollable()) {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    private fun clearSpans() {
        clearCustomImageSpans()
        clearBackgroundSpans()
        clearStyleSpans()
    }

    /**
     * Removes every foreground color span and every bold StyleSpan. It keeps underlines flagged
     * SPAN_COMPOSING, which belong to the input method's composing text.
     */
    private fun clearStyleSpans() {
        val editable = text ?: return
        val spans = mutableListOf<Any>()
        spans.addAll(getTextSpan())
        spans.addAll(editable.getSpans(0, editable.length, UnderlineSpan::class.java).filter { (editable.getSpanFlags(it) and Spanned.SPAN_COMPOSING) == 0 })
        spans.addAll(editable.getSpans(0, editable.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD })
        for (span in spans) {
            editable.removeSpan(span)
        }
    }

    /**
     * Registered through super, so the watcher stays out of textWatchers and keeps updating
     * gravity while runWithoutWatchers detaches the others. Each call adds another watcher.
     */
    fun installGravityListener() {
        super.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    gravity = if (it.length > 0) {
                        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else {
                        Gravity.START
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Returns both link and mention SuffixSpans, so clearCustomImageSpans removes both kinds.
     */
    private fun getCustomImageSpan(): Array<SuffixSpan> {
        return text?.getSpans(0, text?.length!!, SuffixSpan::class.java) ?: arrayOf<SuffixSpan>()
    }

    private fun getTextSpan(): Array<HeloForegroundColorSpan> {
        return text?.getSpans(0, text?.length!!, HeloForegroundColorSpan::class.java) ?: arrayOf<HeloForegroundColorSpan>()
    }

    /**
     * A failed removal is reported, and the loop continues with the remaining spans.
     */
    private fun clearBackgroundSpans() {
        val backgroundColorSpans = text?.getSpans(0, text!!.length, BackgroundColorSpan::class.java) ?: arrayOf<BackgroundColorSpan>()
        for (span in backgroundColorSpans) {
            try {
                editableText.removeSpan(span)
            } catch (e: Exception) {
                CoreUtils.defaultReporter.report(e)
            }
        }
    }

    private fun clearCustomImageSpans() {
        val customImageSpans = getCustomImageSpan()
        for (span in customImageSpans) {
            try {
                editableText.removeSpan(span)
            } catch (e: Exception) {
                CoreUtils.defaultReporter.report(e)
            }
        }
    }

    /**
     * The scroll range is the layout height minus the visible height inside the compound padding.
     * Example: layout 500 and view 300 with paddings 20+20 give a range of 240, so any scrollY
     * below 239 counts as scrollable. A zero range returns false, and a negative range returns
     * false unless scrollY > 0.
     */
    private fun isScrollable(): Boolean {
        val scrollY = scrollY
        val layout = layout ?: return false
        val scrollRange = layout.height - (height - compoundPaddingTop - compoundPaddingBottom)
        return if (scrollRange == 0) {
            false
        } else (scrollY > 0 || scrollY < scrollRange - 1)
    }

    private fun getLinkSpan(): Array<SuffixSpan> {
        return text?.getSpans(0, text!!.length, SuffixSpan::class.java)?.filter { it.isLink() }?.toTypedArray()
            ?: emptyArray<SuffixSpan>()
    }

    private fun getRepostSpan(): Array<SuffixSpan> {
        return text?.getSpans(0, text!!.length, SuffixSpan::class.java)?.filter { it.isRepost() }?.toTypedArray()
            ?: emptyArray<SuffixSpan>()
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        watcher?.let {
            textWatchers.add(it)
        }
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        watcher?.let {
            textWatchers.remove(it)
        }
    }

    /**
     * Only this one-argument overload clamps the index to the text length; snapSelectionOutOfSpans
     * clamps its own two-argument call.
     */
    override fun setSelection(index: Int) {
        super.setSelection(min(index, text?.length ?: 0))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IndexOutOfBoundsException) {
            // The touch is reported as not handled instead of crashing, and the report includes
            // the current line count.
            CoreUtils.defaultReporter.report(RuntimeException("lineCount:${layout.lineCount}", e))
            false
        }
    }

    /**
     * Watchers are detached through super so that textWatchers keeps its entries, and they are
     * reattached in the same order after the block. bindTitleItem catches errors inside the block
     * so the reattach and restore steps always run.
     */
    private fun runWithoutWatchers(block: (EditTextForUGC) -> Unit) {
        for (watcher in textWatchers) {
            super.removeTextChangedListener(watcher)
        }
        savedSelectionChangeListener = selectionChangeListener
        selectionChangeListener = null

        block(this)

        for (watcher in textWatchers) {
            super.addTextChangedListener(watcher)
        }
        selectionChangeListener = savedSelectionChangeListener
        savedSelectionChangeListener = null
    }

    fun bindTitleItem(item: PublishTitleInfo) {
        // The text is replaced only when it differs, so an unchanged title does not reset the text
        // or fire the gravity watcher.
        if (item.getTitle() != text.toString()) {
            runWithoutWatchers {
                try {
                    setText(item.getTitle())
                } catch (t: Throwable) {
                    CoreUtils.defaultReporter.report(t, true)
                }
            }
        }

        if (selectionEnd != item.getSelection()) {
            setSelection(item.getSelection())
        }

        // SuffixSpans, background spans and the highlight, underline and bold spans are removed
        // before the spans are rebuilt.
        clearSpans()

        // Mutates the start indexes of the item's link contents in place, before those indexes are
        // used below.
        adjustRichContentOffsets(item)

        if (item.getTextLength() > item.getMaxLength()) {
            val text = item.getTitle()
            // The overflow start adds the extra length of links that fit the limit. Example:
            // maxLength 10 plus one fitting link of length 12 (12-5=7 extra) gives 17. If
            // positions 16 and 17 hold a surrogate pair, the span starts at 16 so the pair is not
            // split.
            val start = item.getMaxLength() + getRichContentLengthBefore(item)
            if (Character.isHighSurrogate(text[start - 1]) && Character.isLowSurrogate(text[start])) {
                applyBackgroundSpan(start - 1, item.getTitle().length, ContextCompat.getColor(context, R.color.qm))
            } else {
                applyBackgroundSpan(start, item.getTitle().length, ContextCompat.getColor(context, R.color.qm))
            }
        }

        val contentList = item.getRichContents()
        // Sorting in place by start index makes spans be added in text order.
        if (contentList.size > 1) {
            contentList.sortWith(StartOffsetComparator())
        }
        for (richContent in item.getRichContents()) {
            if (richContent.isLink()) {
                // A link counts as 5 characters against the limit. With maxLength 10, rawIndex 3
                // gives 8 and the link is drawn normally; rawIndex 7 gives 12 and the link also
                // gets the overflow background.
                val start = richContent.getRawIndex() + 5
                if (start <= item.getMaxLength()) {
                    insertLinkSpan(richContent.getStartIndex(), richContent.getLinkText() ?: "")
                } else {
                    insertLinkSpan(richContent.getStartIndex(), richContent.getLinkText() ?: "", ContextCompat.getColor(context, R.color.qm))
                }
                continue
            }
            when {
                // Mentions and hashtags both get a plain highlight over [start, start+length);
                // reposts first check quote validity against the title.
                richContent.isMention() -> applyHighlight(richContent.getStartIndex(), richContent.getStartIndex() + richContent.getLength())
                richContent.isHashtag() -> applyHighlight(richContent.getStartIndex(), richContent.getStartIndex() + richContent.getLength())
                richContent.isRepost() -> applyRichContentSpan(richContent.getStartIndex(), richContent.getStartIndex() + richContent.getLength(), item.getTitle(), richContent.isValidQuote(item.getTitle()))
            }
        }
    }

    /**
     * Each earlier link shrinks to 5 characters, so later links shift left by the sum of (length -
     * 5). Example: links at 0 (length 20) and 30 (length 15) end up at 0 and 15.
     */
    private fun adjustRichContentOffsets(item: PublishTitleInfo) {
        val linkSpans = item.getRichContents()
            .filter { it.isLink() }
            .sortedWith(RichContentOffsetComparator())
        if (linkSpans.isNotEmpty()) {
            var totalOffset = 0
            for (i in linkSpans.indices) {
                linkSpans[i].setStartIndex(linkSpans[i].getStartIndex() - totalOffset)
                totalOffset = totalOffset + linkSpans[i].getLength() - 5
            }
        }
    }

    /**
     * Sums (length - 5) over every link that fits the limit, whatever its position relative to the
     * overflow point.
     */
    private fun getRichContentLengthBefore(item: PublishTitleInfo): Int {
        val linkSpans = item.getRichContents().filter { it.isLink() }
            .filter {
                it.getRawIndex() + 5 <= item.getMaxLength()
            }
        var totalOffset = 0
        for (item in linkSpans) {
            totalOffset += item.getLength() - 5
        }

        return totalOffset
    }

    class RichContentOffsetComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as TitleRichContent).getStartIndex(), (o2 as TitleRichContent).getStartIndex())
        }
    }

    /**
     * The returned ranges may overlap, and snapSelectionOutOfSpans checks them in this order:
     * links, reposts, then the remaining color spans.
     */
    private fun getProtectedRanges(editable: Editable): List<Pair<Int, Int>> {
        val prs = mutableListOf<Pair<Int, Int>>()
        // Link spans are protected up to one character past their end
        val linkRanges = getLinkSpan().map { span ->
            Pair(editable.getSpanStart(span), editable.getSpanEnd(span) + 1)
        }
        prs.addAll(linkRanges)

        val mentionRanges = getTextSpan().map { span ->
            Pair(editable.getSpanStart(span), editable.getSpanEnd(span))
        }

        // Repost (quote) spans: expand to cover any adjacent color spans
        val repostRanges = getRepostSpan().map { span ->
            val start = editable.getSpanStart(span)
            var end = editable.getSpanEnd(span)
            // Check if there's a color span starting at repost end
            val forwardColor = mentionRanges.find { it.first == end }
            // With insertMentionSpan's layout, an icon at 8..11 followed by a color span at 11..16
            // gives one protected range 8..16.
            if (forwardColor != null) end = forwardColor.second
            Pair(start, end)
        }
        prs.addAll(repostRanges)

        // Color spans not already covered by a repost range
        val alreadyCovered = repostRanges.map { it.second }
        // A color span is also dropped when its end equals any repost range's end, even if it did
        // not start at that repost's end.
        val unquotedMentions = mentionRanges.filter {
            alreadyCovered.none { end -> end == it.second }
        }
        prs.addAll(unquotedMentions)

        return prs
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Snap selection out of protected ranges (protected = no internal selection)
        if (ignoreSelectionChange || !snapSelectionOutOfSpans(selStart, selEnd)) {
            ignoreSelectionChange = false
            selectionChangeListener?.invoke(selStart, selEnd)
        }
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
    }

    companion object
}
