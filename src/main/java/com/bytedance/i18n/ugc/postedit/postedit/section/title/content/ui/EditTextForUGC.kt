/*
 * Draws a title editor's text with rich spans taken from a TitleState. bindTitleItem swaps the
 * text in without notifying watchers, places the cursor, strips old spans, moves link starts to
 * fit their placeholders, then reapplies overflow background, link, highlight and repost spans.
 * Each link is shown as a short placeholder, so its stored start moves back by the characters
 * saved on earlier links. Before the external selection listener is told of a change, a selection
 * that lands inside a protected range is snapped to that range's nearer edge. The overridden
 * addTextChangedListener records each watcher so runWithoutWatchers can detach it and attach it
 * again.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.ss.android.article.ugc.bean.TitleRichContent
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.uilib.edittext.at.CustomImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.utils.CrashReporter
import world.social.group.video.share.R

class EditTextForUGC : AppCompatEditText {
    /**
     * Read from the first styled attribute, with Color.BLUE as the default; it is used as the
     * highlight span color, the link icon tint and the link text color.
     */
    private var highlightColor = 0
    private val linkDrawable: Drawable
    var selectionChangeListener: ((Int, Int) -> Unit)? = null
    /**
     * Holds selectionChangeListener while runWithoutWatchers runs its block, so selection moves
     * made by the block reach no listener.
     */
    private var savedSelectionChangeListener: ((Int, Int) -> Unit)? = null
    /**
     * When true, YouTube reposts are drawn by insertImageLink instead of as a plain highlight.
     */
    var useNewRepostStyle = false
    /**
     * Mirrors the watchers added through the overridden addTextChangedListener; the gravity
     * watcher is added through super, so it is not listed here and stays attached during
     * runWithoutWatchers.
     */
    private val textWatchers = mutableListOf<TextWatcher>()

    /**
     * When true, applyHighlightSpan also lays an UnderlineSpan over the same range.
     */
    private var underlineEnabled: Boolean = false

    /**
     * Queried anew on each access; an empty array when text is null.
     */
    private val customImageSpan: Array<CustomImageSpan>
        get() = text?.run { getSpans(0, length, CustomImageSpan::class.java) } ?: arrayOf()

    /**
     * getProtectedRanges uses these ranges, both as highlight ranges and as the label part of
     * image links.
     */
    private val textSpan: Array<HeloForegroundColorSpan>
        get() = text?.run { getSpans(0, length, HeloForegroundColorSpan::class.java) } ?: arrayOf()

    /**
     * Keeps only the CustomImageSpans whose isLink() is true.
     */
    private val linkSpan: Array<CustomImageSpan>
        get() = text?.run { getSpans(0, length, CustomImageSpan::class.java) }
            ?.filter { it.isLink() }?.toTypedArray() ?: arrayOf()

    /**
     * Keeps only the CustomImageSpans whose isRepost() is true.
     */
    private val repostSpan: Array<CustomImageSpan>
        get() = text?.run { getSpans(0, length, CustomImageSpan::class.java) }?.filter { it.isRepost() }?.toTypedArray()
            ?: arrayOf()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.kx) :
        super(context, attrs, defStyle) {

        // The getColor and getBoolean indices follow this array's order: 0 is the highlight color,
        // 1 the repost style flag and 2 the underline flag.
        context.obtainStyledAttributes(
            attrs, intArrayOf(R.attr.nz, R.attr.a9x, R.attr.a9y)
        ).apply {
            highlightColor = getColor(0, Color.BLUE)
            underlineEnabled = getBoolean(2, false)
            useNewRepostStyle = getBoolean(1, false)
        }.recycle()
        // The drawable is wrapped so the tint list can be applied; the !! throws if create returns
        // null.
        linkDrawable = DrawableCompat.wrap(VectorDrawableCompat.create(resources, R.drawable.a1p, null)!!)
        DrawableCompat.setTintList(linkDrawable, ColorStateList.valueOf(highlightColor))

        // The bounds must be set here, because the link span draws with this drawable as it is.
        resizeLinkDrawable()
    }

    /**
     * The icon height is 75% of the text size and the width keeps the intrinsic aspect ratio: a
     * 40px text size gives a height of 30, and a 24x16 drawable then gives a width of 30*24/16 =
     * 45. Call this again after the text size changes.
     */
    fun resizeLinkDrawable() {
        val textSize = (textSize * 0.75).toInt()
        val width = textSize * linkDrawable.intrinsicWidth / linkDrawable.intrinsicHeight
        linkDrawable.setBounds(0, 0, width, textSize)
    }

    fun bindTitleItem(titleState: TitleState) {
        // Text is replaced only when it differs, and inside runWithoutWatchers so registered
        // watchers and the selection listener don't react; a failure is reported, not thrown.
        if (titleState.title() != text.toString()) {
            runWithoutWatchers {
                try {
                    setText(titleState.title())
                } catch (e: Throwable) {
                    ExceptionReporter.report(e)
                }
            }
        }

        if (selectionEnd != titleState.selection()) {
            setSelection(titleState.selection())
        }

        // Spans from the last bind are cleared first so that repeated binds don't stack them.
        clearSpans()

        // Link starts must be shifted before the link spans below are inserted at content.start().
        adjustRichContentOffsets(titleState)

        // The overflow starts at maxLength plus countLinkOffsetShift. If the char before that
        // index is a high surrogate and the char at it is a low surrogate, the start moves back
        // one so the pair isn't split: with maxLength 10 and a shift of 0, a pair at 9 and 10
        // gives a background from 9 to the end; otherwise it runs from 10.
        if (titleState.countedLength() > titleState.maxLength()) {
            if (titleState.title().let {
                    val curIndex = it[titleState.maxLength() + countLinkOffsetShift(titleState) - 1]
                    val nextIndex =
                        it[titleState.maxLength() + countLinkOffsetShift(titleState)]
                    Character.isHighSurrogate(curIndex) && Character.isLowSurrogate(nextIndex)
                }) {

                applyBackgroundSpan(
                    titleState.maxLength() + countLinkOffsetShift(titleState) - 1,
                    titleState.title().length,
                    ContextCompat.getColor(context, R.color.kn)
                )
            } else {
                applyBackgroundSpan(
                    titleState.maxLength() + countLinkOffsetShift(titleState) + 0,
                    titleState.title().length,
                    ContextCompat.getColor(context, R.color.kn)
                )
            }
        }

        // Sorts the TitleState's own list in place by start.
        if (titleState.richContents().size > 1) {
            titleState.richContents().sortWith(ContentStartComparator())
        }

        for (content in titleState.richContents()) {
            when {
                content.isLink() -> {
                    // A link whose raw start plus the placeholder length fits in maxLength gets a
                    // normal span; otherwise it also gets the overflow color. With maxLength 20, a
                    // raw start of 16 gives 16+5 = 21, which is over 20, so the link is colored as
                    // overflow.
                    if (content.rawStart() + LINK_PLACEHOLDER.length <= titleState.maxLength()) {
                        insertLinkSpan(content.start(), content.link() ?: "")
                    } else {
                        insertLinkSpan(
                            content.start(),
                            content.link() ?: "",
                            ContextCompat.getColor(context, R.color.kn)
                        )
                    }
                }

                content.isMention() -> applyHighlightSpan(
                    content.start(),
                    content.start() + content.length()
                )

                content.isHashtag() -> applyHighlightSpan(
                    content.start(),
                    content.start() + content.length()
                )

                // Whether the repost is drawn as an image link or as a highlight is decided in
                // applyRichSpan.
                content.isRepost() -> {
                    applyRichSpan(
                        content.start(),
                        content.start() + content.length(),
                        titleState.title(),
                        content.isYoutube(titleState.title())
                    )
                }
            }
        }
    }

    /**
     * Removes image, background and style spans, so bindTitleItem can rebuild every span.
     */
    private fun clearSpans() {
        removeCustomImageSpans()
        removeBackgroundSpans()
        removeStyleSpans()
    }

    /**
     * Skips spans whose flags include SPAN_COMPOSING, which leaves an active input-method
     * composition in place.
     */
    private fun removeStyleSpans() {
        text?.let { t ->
            mutableListOf<Any>().apply {
                addAll(t.getSpans(0, t.length, HeloForegroundColorSpan::class.java))
                addAll(t.getSpans(0, t.length, UnderlineSpan::class.java))
                addAll(t.getSpans(0, t.length, StyleSpan::class.java))
            }.filter { t.getSpanFlags(it) and Spanned.SPAN_COMPOSING == 0 }
                .forEach { t.removeSpan(it) }
        }
    }

    /**
     * Added through super, so it is not recorded in textWatchers. Non-empty text is centered and
     * empty text is aligned to start. Each call adds one more watcher.
     */
    fun installGravityWatcher() {
        super.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.run { gravity = if (isNotEmpty()) Gravity.CENTER else Gravity.START }
            }
        })
    }

    /**
     * Each removal catches its own error, so one failure doesn't stop the others from being
     * removed.
     */
    private fun removeCustomImageSpans() {
        customImageSpan.forEach {
            try {
                editableText.removeSpan(it)
            } catch (exception: Exception) {
                CrashReporter.report(exception)
            }
        }
    }

    private fun removeBackgroundSpans() {
        (text?.run { getSpans(0, length, BackgroundColorSpan::class.java) } ?: arrayOf<BackgroundColorSpan>()).forEach {
            try {
                editableText.removeSpan(it)
            } catch (exception: Exception) {
                CrashReporter.report(exception)
            }
        }
    }

    /**
     * Records the watcher so runWithoutWatchers can detach it and attach it again.
     */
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
     * Caps the index at the text length, or 0 when text is null; for example, 50 on a 12-char text
     * becomes 12.
     */
    override fun setSelection(index: Int) {
        super.setSelection(Math.min(index, text?.length ?: 0))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (exception: IndexOutOfBoundsException) {
            // report the line count along with the exception instead of crashing
            CrashReporter.report(RuntimeException("lineCount:${layout.lineCount}", exception))
        }
        // Reached only after an IndexOutOfBoundsException; returning false reports the event as
        // not consumed.
        return false
    }

    /**
     * Uses the super add and remove methods so that the textWatchers list itself stays unchanged.
     * bindTitleItem's block catches its own errors, so the reattach steps after block() run.
     */
    private fun runWithoutWatchers(block: EditTextForUGC.() -> Unit) {
        textWatchers.forEach {
            super.removeTextChangedListener(it)
        }
        savedSelectionChangeListener = selectionChangeListener
        selectionChangeListener = null
        block()
        textWatchers.forEach {
            super.addTextChangedListener(it)
        }
        selectionChangeListener = savedSelectionChangeListener
        savedSelectionChangeListener = null
    }

    /**
     * Example with a placeholder of 5: a link at raw 5 of length 25 keeps start 5 and makes the
     * shift 20; a next link at raw 40 of length 15 gets start 20, and the shift grows to 30.
     */
    private fun adjustRichContentOffsets(titleState: TitleState) {
        // links are shown as a short placeholder, so each link start moves back
        // by the length saved on the links before it
        titleState.richContents().filter { it.isLink() }.sortedWith(LinkContentStartComparator())
            .apply {
                if (isNotEmpty()) {
                    var shift = 0
                    for (i in indices) {
                        this[i].setStart(this[i].rawStart() - shift)
                        shift += this[i].length() - LINK_PLACEHOLDER.length
                    }
                }
            }
    }

    /**
     * Sums length minus placeholder length over the links whose raw start plus placeholder fits in
     * maxLength; links of 25 and 15 chars that both fit give 20 + 10 = 30.
     */
    private fun countLinkOffsetShift(titleState: TitleState): Int {
        return titleState.richContents().filter { it.isLink() }
            .filter { it.rawStart() + LINK_PLACEHOLDER.length <= titleState.maxLength() }
            .sumBy { it.length() - LINK_PLACEHOLDER.length }
    }

    /**
     * A link range reaches one past its span end. A repost range reaches to the end of a
     * foreground span that starts where the repost span ends, which covers the image and its label
     * together. Foreground ranges whose end matches a repost range end are then dropped as already
     * covered.
     */
    private fun getProtectedRanges(editable: Editable): List<Pair<Int, Int>> {
        return mutableListOf<Pair<Int, Int>>().apply {
            linkSpan.forEach {
                add(editable.getSpanStart(it) to (editable.getSpanEnd(it) + 1))
            }

            val textSpanRange =
                textSpan.map { editable.getSpanStart(it) to editable.getSpanEnd(it) }
            val repostSpanRange = repostSpan.map {
                editable.getSpanStart(it) to ((textSpanRange.firstOrNull { pair ->
                    pair.first == editable.getSpanEnd(it)
                })?.second ?: editable.getSpanEnd(it))
            }

            addAll(repostSpanRange)

            addAll(
                textSpanRange
                    .filter { pair -> !repostSpanRange.map { it.second }.contains(pair.second) }
            )
        }
    }

    /**
     * A start or end of -1 is rejected, and an exception from setSpan, such as an index out of
     * range, also yields false.
     */
    private fun applyHighlightSpan(start: Int, end: Int): Boolean {
        val span =
            HeloForegroundColorSpan(highlightColor)
        try {
            if (start != -1 && end != -1) {
                text?.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlineEnabled)
                    text?.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return true
            }
            return false
        } catch (exception: Exception) {
            return false
        }
    }

    /**
     * snapSelectionOutOfSpans sets this just before its own setSelection, so the nested
     * onSelectionChanged passes the snapped values to the listener and then resets the flag.
     */
    private var suppressSelectionCallback: Boolean = false
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // When snapping moves the selection, the listener skips this call and hears the snapped
        // values from the nested call instead.
        if (suppressSelectionCallback ||
            !snapSelectionOutOfSpans(selStart, selEnd)
        ) {
            suppressSelectionCallback = false
            selectionChangeListener?.invoke(selStart, selEnd)
        }
    }

    /**
     * An image span covers three chars from position-2 to position+1, the label color runs from
     * position+1 to position+text.length+1, and bold covers both. With position 10 and text "abc",
     * that gives an image over 8..11, color over 11..14 and bold over 8..14. The two-space suffix
     * is added unless position is 2.
     */
    private fun insertImageLink(position: Int, text: String): Boolean {
        try {
            this.text?.setSpan(
                CustomImageSpan(
                    context,
                    R.drawable.a3z,
                    2, CustomImageSpanFillType.WRAP
                ).apply {
                    setVAlignment(3)
                    setLabel("", true)
                    if (position != 2)
                        setSuffix("  ")
                },
                position - 2,
                position + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            this.text?.setSpan(
                HeloForegroundColorSpan(highlightColor),
                position + 1,
                position + text.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            this.text?.setSpan(
                StyleSpan(Typeface.BOLD),
                position - 2,
                position + text.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Each endpoint lying strictly inside a range moves to the nearer edge, and ties go to the
     * first edge. For the range (4,10), a start of 8 gives 8-4 = 4 against 10-8 = 2, so it moves
     * to 10; a start of 7 ties 3 against 3 and moves to 4. Returns true only when the selection
     * actually changed.
     */
    private fun snapSelectionOutOfSpans(selStart: Int, selEnd: Int): Boolean {
        text?.let { editable ->
            var start = selStart
            var end = selEnd
            var snapIt = false
            val range = getProtectedRanges(editable)
            for (i in 0 until range.size) {
                if (start > range[i].first && start < range[i].second) {
                    snapIt = true
                    // move it to closest edges
                    start = if (start - range[i].first > range[i].second - start) {
                        range[i].second
                    } else {
                        range[i].first
                    }
                }
                if (end > range[i].first && end < range[i].second) {
                    snapIt = true
                    // move it to closest edges
                    end = if (end - range[i].first > range[i].second - end) {
                        range[i].second
                    } else {
                        range[i].first
                    }
                }
            }

            if (snapIt) {
                val len = editable.length
                // Clamped because a link range reaches one past the span end, which can be beyond
                // the text length.
                val newSelStart = Math.min(Math.max(0, start), len)
                val newSelEnd = Math.min(end, len)
                if (newSelStart != selStart || newSelEnd != selEnd) {
                    try {
                        suppressSelectionCallback = true
                        setSelection(newSelStart, newSelEnd)
                    } catch (exception: Exception) {
                        CrashReporter.report(exception)
                    }
                    return true
                }
            }
            return false
        } ?: return false
    }

    /**
     * Returns false for -1 bounds or when setSpan throws.
     */
    private fun applyBackgroundSpan(start: Int, end: Int, color: Int): Boolean {
        val span = BackgroundColorSpan(color)
        return try {
            if (start != -1 && end != -1) {
                text?.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return true
            } else {
                false
            }
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * The span ends at start plus the placeholder length when the placeholder already sits at
     * start; otherwise it ends at start plus the trimmed link length.
     */
    private fun insertLinkSpan(start: Int, text: String, bgColor: Int? = null): Boolean {
        val span =
            CustomImageSpan(
                linkDrawable,
                ImageSpan.ALIGN_BASELINE,
                false
            )
        span.setVAlignment(2)
        bgColor?.let { span.setBackgroundColor(it) }
        span.setTextColor(highlightColor)
        val trimmedText = text.trim()
        var end = start

        // If the subSequence is out of range, the exception makes this false, and the trimmed
        // length is used instead.
        val isLinkPlaceHolderExist: Boolean = try {
            this.text?.subSequence(start, start + LINK_PLACEHOLDER.length).toString() ==
                LINK_PLACEHOLDER
        } catch (e: Exception) {
            false
        }
        end += if (isLinkPlaceHolderExist) LINK_PLACEHOLDER.length else trimmedText.length
        span.type = LINK_LABEL
        // Trailing whitespace is trimmed and one space appended: "a.b  " becomes "a.b ".
        span.link = "${text.trimEnd()} "
        return try {
            if (start != -1 && end != -1) {
                // Exclusive on both ends, so text typed at either edge stays outside the span.
                this.text?.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                true
            } else {
                false
            }
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * insertImageLink takes the text after the first char of the repost, from start+1 to end, as
     * its label.
     */
    private fun applyRichSpan(
        start: Int,
        end: Int,
        titleContent: String,
        isYoutube: Boolean
    ): Boolean {
        return if (isYoutube && useNewRepostStyle) {
            try {
                insertImageLink(start, titleContent.substring(start + 1, end))
            } catch (exception: Exception) {
                false
            }
        } else {
            applyHighlightSpan(start, end)
        }
    }

    /**
     * Orders rich contents by their current start; bindTitleItem uses it to sort after link starts
     * are shifted.
     */
    class ContentStartComparator : Comparator<TitleRichContent> {
        override fun compare(left: TitleRichContent, right: TitleRichContent): Int {
            return compareValues(left.start(), right.start())
        }
    }

    /**
     * Compares by start() as well; adjustRichContentOffsets calls it before any starts have been
     * changed.
     */
    class LinkContentStartComparator : Comparator<TitleRichContent> {
        override fun compare(left: TitleRichContent, right: TitleRichContent): Int {
            return compareValues(left.start(), right.start())
        }
    }

    companion object {
        // text that stands in for a link inside the title
        private const val LINK_PLACEHOLDER = " Link"
        /**
         * Assigned to each link span's type in insertLinkSpan.
         */
        private const val LINK_LABEL = "Link"
    }
}
