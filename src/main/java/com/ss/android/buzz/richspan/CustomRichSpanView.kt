/*
 * Renders post text with clickable spans: an optional "@author" prefix, link ranges taken from a
 * RichSpan, and a trailing "read more" label when the text is cut to a line limit. setRichContent
 * stores the content, callback and mode, and then applyDisplayMode picks renderWithAuthor or
 * renderContent. Each of these may shorten the text through buildReadMoreContent or
 * buildEllipsizedContent, unless a precomputed result was supplied. Each then builds a
 * SpannableStringBuilder, adds the label and assigns it as text. Once the view is laid out,
 * setLeadingMarginSpan indents the first paragraph. performClick returns true without the normal
 * click whenever linkHit is set.
 */
package com.ss.android.buzz.richspan

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.RichSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.IconImageSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.utils.ViewUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException

import java.util.regex.Pattern

import world.social.group.video.share.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or from layout inflation.
 */
class CustomRichSpanView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attributeSet: android.util.AttributeSet? = null, i: Int = 0) :
        com.ss.android.uilib.helotextview.HeloTextView(context, attributeSet, i) {

    /**
     * Two spaces placed after the read-more label in the icon layout, and counted in the room
     * reserved for the label when the margin-at-start style is off.
     */
    private val separator = "  "
    private var linkColor: Int = 0
    private var textColor: Int = 0
    private var highlightColor: Int = 0
    /**
     * Always starts with "...", so appendReadMore skips its first three characters when colouring.
     */
    private val readMoreText: String
    /**
     * The read-more text with every lowercase 's' uppercased; only the icon layout appends it.
     */
    private val readMoreTitle: String
    /**
     * The line limit used for truncation; applyStyle also passes it to setMaxLines so the view cap
     * and the cut agree.
     */
    var maxCurLineNumber = 2
    private var richSpanOffset = 5
    private var enableEllipsis = true
    private var originContent = ""
    var richSpan: RichSpan? = null
    var useRichSpan: Boolean = true
    /**
     * MODE_CONTENT turns on read-more truncation; MODE_READ_MORE together with useUnderLine turns
     * on height-based ellipsizing.
     */
    var position: Int = MODE_READ_MORE
    private var richSpanCallback: RichSpanCallback? = null
    /**
     * When non-empty, the render methods use this builder as-is instead of building one from the
     * content.
     */
    private var generatedContentSsb = SpannableStringBuilder()
    /**
     * When set, the render methods use this result instead of measuring again; it is never cleared
     * here.
     */
    private var generatedContentResult: GeneratedContent? = null
    /**
     * First-line indent in pixels, applied by setLeadingMarginSpan and also subtracted from the
     * width left for the last line.
     */
    var leadingMarginSpanSize = 0
    /**
     * Set only in the icon layout; buildReadMoreContent reserves it next to the label.
     */
    private var drawableWidth = 0
    var useUnderLine = false
    var useCenterClick = false
    var linkHit = false
    private var useIconLayout = false
    private var authorName = ""
    private var authorItem: RichSpan.RichSpanItem? = null
    var useNewRepostStyle = false

    private var useBold = false

    private var useMarginAtStart = false

    /**
     * Kept so that a later setRichContent can remove a layout listener that has not fired yet.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    /**
     * Colours start from resource defaults, then styled attributes override them by index;
     * textColor is not overridden here. recycle must follow the reads.
     */
    init {
        val defaultLinkColor: Int = context.resources.getColor(R.color.j)
        linkColor = defaultLinkColor
        textColor = context.resources.getColor(R.color.ar)


        highlightColor = context.resources.getColor(R.color.j)

        readMoreText = "...".plus(context.resources.getString(R.string.s5))

        readMoreTitle = readMoreText.replace("s", "S")

        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.CustomRichSpanView)
        useUnderLine = attr.getBoolean(5, false)
        useCenterClick = attr.getBoolean(3, false)
        linkColor = attr.getColor(1, context.resources.getColor(R.color.j))
        highlightColor = attr.getColor(2, context.resources.getColor(R.color.j))
        useIconLayout = attr.getBoolean(4, false)
        useBold = attr.getBoolean(0, false)
        attr.recycle()

        authorName = ""
    }

    /**
     * Only updates fields, colours and the max-lines cap, and does not re-render; the new values
     * take effect on the next setRichContent.
     */
    fun applyStyle(
            isBold: Boolean = false,
            linkColorRes: Int = R.color.j,
            textColorRes: Int = R.color.at,
            highlightColorRes: Int = R.color.at,
            marginStart: Boolean = true,
            maxCurLineNumber: Int = 2,
            richSpanOffset:Int = 5,
            enableEllipsis:Boolean = true) {
        useBold = isBold
        linkColor = context.resources.getColor(linkColorRes)
        setTextColor(context.resources.getColor(textColorRes))
        textColor = context.resources.getColor(textColorRes)
        highlightColor = context.resources.getColor(highlightColorRes)
        useMarginAtStart = marginStart
        this.maxCurLineNumber = maxCurLineNumber
        setMaxLines(maxCurLineNumber)
        this.richSpanOffset = richSpanOffset
        this.enableEllipsis = enableEllipsis
    }

    /**
     * Returning true whenever linkHit is set stops the view's own click from also firing.
     */
    override fun performClick(): Boolean {
        if (linkHit) {
            return true
        }
        return super.performClick()
    }

    /**
     * Before the first layout, this falls back to the screen width minus 16 dp on each side; at
     * 1080 px and density 3 that is 1080 - 96 = 984.
     */
    private fun getWidthMax(): Int {
        return when {
            layout != null -> layout.width
            else -> (ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 16) * 2).toInt()
        }
    }

    /**
     * The icon layout records the icon width and switches the link colour before rendering, so the
     * width reserved for the label includes the icon. The movement method lets the clickable spans
     * receive touches, and a transparent highlight hides the press colour. This always returns
     * true.
     */
    private fun applyDisplayMode(): Boolean {
        if (useIconLayout) {
            ContextCompat.getDrawable(context, R.drawable.a_o)?.let {
                drawableWidth = it.intrinsicWidth
            }
            context.resources?.let {
                linkColor = context.resources.getColor(R.color.qy)
            }
        }
        if (useRichSpan) {
            renderWithAuthor()
        } else {
            renderContent()
        }
        movementMethod = RichSpanMovementMethod.getInstance()
        setHighlightColor(Color.TRANSPARENT)
        return true
    }


    /**
     * Handles content without an author or RichSpan items. If a non-empty generatedContentSsb is
     * used, it must hold the same text as content, because the label offsets are computed from
     * content.length.
     */
    private fun renderContent() {
        var content = originContent
        var isEllipsized = false
        if (position == MODE_CONTENT  && enableEllipsis) {
            val generatedContent = generatedContentResult ?: buildReadMoreContent(content, maxCurLineNumber, readMoreText)
            content = generatedContent.content
            isEllipsized = generatedContent.completed
        }
        if (position == MODE_READ_MORE && useUnderLine) {
            val generatedContent = generatedContentResult ?: buildEllipsizedContent(content)
            content = generatedContent.content
            isEllipsized = generatedContent.completed
        }

        val ssb = if (generatedContentSsb.isNotEmpty()) generatedContentSsb else SpannableStringBuilder(content)
        if (position == MODE_CONTENT && isEllipsized) {
            richSpanCallback?.let {
                if(useIconLayout){
                    appendReadMoreWithIcon(ssb, content, readMoreText, it)
                } else{
                    appendReadMore(ssb, content, readMoreText, it)
                }
            }
        }

        text = ssb
    }

    /**
     * 应用RichSpan，展开效果
     */
    private fun renderWithAuthor() {
        // The prefix is "@" + name + " ", which is name.length + 2 characters; item offsets are
        // shifted by that amount further down.
        var content = originContent
        if (authorName.isNotBlank()) {
            content = "@$authorName $originContent"
        }
        var isEllipsized = false
        if (position == MODE_CONTENT  && enableEllipsis) {
            val generatedContent = generatedContentResult ?: buildReadMoreContent(content, maxCurLineNumber, readMoreText)
            content = generatedContent.content
            isEllipsized = generatedContent.completed
        }
        if (position == MODE_READ_MORE && useUnderLine) {
            val generatedContent = generatedContentResult ?: buildEllipsizedContent(content)
            content = generatedContent.content
            isEllipsized = generatedContent.completed
        }

        val ssb = if (generatedContentSsb.isNotEmpty()) generatedContentSsb else SpannableStringBuilder(content)

        authorItem?.let { item ->

            richSpanCallback?.let { richSpanCallback ->

                if (authorName.isNotBlank()) {
                    // For example, with name "Ann" the content is "@Ann hello" and end = 4 covers
                    // "@Ann". minOf keeps end inside content when the truncation cut into the
                    // prefix.
                    val end = minOf(authorName.length + 1, content.length)

                    ssb.setSpan(ForegroundColorSpan(highlightColor), 0, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The author's click span carries the author link with type 1.
                    ssb.setSpan(RichClickableSpan(item.link,
                            richSpanCallback, 1), 0, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    if (useBold) {
                        ssb.setSpan(StyleSpan(Typeface.BOLD),
                                0, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        richSpan?.let {
            it.items?.let { it1 ->
                for (item in it1) {
                    val colorSpan: CharacterStyle
                    var isIconSpan = false

                    when {
                        // Type 3 items draw a vector icon tinted with linkColor and scaled to the
                        // text height. For example, a 24x24 drawable at textSize 42 gets 42x42
                        // bounds. The intrinsicHeight check avoids a division by zero.
                        item.type == 3 -> {
                            val drawable = VectorDrawableCompat.create(resources, R.drawable.bbq, context.theme)
                                    ?.mutate()
                                    ?.let { defaultDrawable -> DrawableCompat.wrap(defaultDrawable) }
                                    ?.also { wrapped -> DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(linkColor)) }

                            if (drawable != null && drawable.intrinsicHeight != 0) {
                                val size = textSize.toInt()
                                drawable.setBounds(0, 0, drawable.intrinsicWidth * size / drawable.intrinsicHeight, size)
                            }

                            val suffixSpan = SuffixSpan(drawable, 2, useUnderLine)
                            suffixSpan.setSuffixColor(linkColor)
                            suffixSpan.setForeMaginText("Link")
                            colorSpan = suffixSpan
                            isIconSpan = true
                        }
                        else -> {
                            colorSpan = ForegroundColorSpan(linkColor)
                        }
                    }

                    // item.start counts from originContent, so it moves by the prefix length; with
                    // author "Ann", start 6 becomes 11.
                    var start = item.start + (if (authorName.isNotBlank()) authorName.length + 2 else 0)
                    if (start < 0) {
                        start = 0//到这里span为负数, 应该是异常数据
                    }
                    var end = start + item.length
                    // In underline mode, non-icon spans lose one character at each end.
                    if (useUnderLine && !isIconSpan) {
                        start += 1
                        end -= 1
                    }

                    // Compares against the view's current text, which setRichContent set to
                    // originContent before rendering.
                    if (isIconSpan && text.length < start + item.length) {
                        end -= 1
                    }

                    // end is clamped to [0, ssb.length] and start to at most end, so setSpan is
                    // never given a range outside the builder after truncation.
                    if (end > ssb.length) {
                        end = ssb.length
                    } else if (end < 0) {
                        end = 0
                    }
                    if (start > end) {
                        start = end
                    }

                    // start moves back over the "//". The icon span covers the two slashes and the
                    // next character, and the range from start to end is bolded. At the very
                    // start, no leading spaces are added to the icon.
                    if (isSlashPrefixed(item, start, ssb)) {
                        start -= 2
                        val suffixSpan = SuffixSpan(context,
                                R.drawable.abr,
                                2,
                                CustomImageSpanFillType.WRAP)
                        suffixSpan.setForeMaginText("", true)
                        if (start == 0) {
                            suffixSpan.setSuffixText("")
                        } else {
                            suffixSpan.setSuffixText("  ")
                        }
                        ssb.setSpan(suffixSpan, start, start + 3,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        ssb.setSpan(StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    // Without a callback, the item is coloured but not clickable.
                    richSpanCallback?.let { richSpanCallback ->
                        ssb.setSpan(RichClickableSpan(item.link,
                                richSpanCallback, item.type, useUnderLine = useUnderLine),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    ssb.setSpan(colorSpan,
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    if (useBold) {
                        ssb.setSpan(StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }


        // The label is appended after all item spans, so their offsets, computed on content, still
        // hold.
        if (position == MODE_CONTENT && isEllipsized) {
            richSpanCallback?.let {
                if (useIconLayout) {
                    appendReadMoreWithIcon(ssb, content, readMoreText, it)
                } else {
                    appendReadMore(ssb, content, readMoreText, it)
                }
            }
        }

        text = ssb
    }

    /**
     * Must be set before setRichContent to take effect, and stays in use for later calls.
     */
    fun setGeneratedContentResult(res: GeneratedContent) {
        generatedContentResult = res
    }

    fun setGeneratedContentSsb(ssb: SpannableStringBuilder) {
        generatedContentSsb = ssb
    }

    /**
     * linkHit is cleared on every event before the span handling in super runs. Exceptions from
     * that handling are logged, and the event is reported as not handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        linkHit = false
        return try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            false
        }
    }

    /**
     * A null author leaves the previous author in place. The author item links to the author id
     * and covers the name's length; renderWithAuthor uses only its link.
     */
    fun setAuthor(buzzAuthor: BuzzAuthor?) {

        buzzAuthor?.let {
            authorName = it.name ?: ""
            authorItem = RichSpan.RichSpanItem(it.id ?: "",
                    0,
                    it.name?.length ?: 0,
                    0,
                    null,
                    null)

        }
    }
    
    /**
     * The height cap is three quarters of the width, so width 984 gives 738, and a 60 px
     * lineHeight gives 12 shown lines. Earlier lines are kept whole, and the last shown line gets
     * "..." if it fits before TextUtils.ellipsize is applied. completed is always false on this
     * path.
     */
    private fun buildEllipsizedContent(content: String): GeneratedContent {
        val maxHeight = getWidthMax() / 4 * 3
        val result = GeneratedContent()
        val staticLayout = StaticLayout(content, paint, getWidthMax(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        result.completed = false
        if (staticLayout.height > maxHeight) {
            val showLines = if (maxHeight / lineHeight > 0) maxHeight / lineHeight else 1
            var newEndIndex = 0
            var newStartIndex = 0
            try {
                newStartIndex = staticLayout.getLineStart(showLines - 1)
                newEndIndex = staticLayout.getLineEnd(showLines - 1)
            } catch (e: Exception) {
                if (staticLayout.lineCount <= maxCurLineNumber) {
                    result.content = content
                    return result
                }
                newStartIndex = staticLayout.getLineStart(showLines - 1)
                newEndIndex = staticLayout.getLineEnd(showLines - 1)

            }
            val curLine = content.subSequence(newStartIndex, newEndIndex).toString()
            val trim: String

            //最后一行加上"..."后是否超过最大宽度
            if (paint.measureText(curLine) + paint.measureText("...") < getWidthMax()) {
                trim = curLine + "..."
            } else {
                trim = curLine
            }

            //ellipsize处理
            val lastLine = TextUtils.ellipsize(trim, paint, getWidthMax().toFloat(), TextUtils.TruncateAt.END).toString()

            // Newlines are stripped from the last shown line so that the text ends on a single
            // line.
            result.content = content.subSequence(0, staticLayout.getLineEnd(showLines - 2)).toString() +
                    Pattern.compile("\n").matcher(lastLine).replaceAll("")
        } else {
            result.content = content
        }

        return result

    }



    /**
     * The margin goes only on the text before the first newline, and text starting with a newline
     * gets none. The text is measured before and after the margin is added. If the margin adds
     * lines and the view's lineCount is within maxCurLineNumber, setLines fixes the height to that
     * count.
     */
    private fun setLeadingMarginSpan(line: Int) {
        if (line <= 0) {
            return
        }
        val layout = StaticLayout(text, paint, getWidthMax(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        val oldLine = layout.lineCount

        val ss = SpannableString(text)
        val painMargin = LeadingMarginSpan.Standard(line, 0)
        // 只在第一个换行符之前的文本添加Margin
        val lineBreakIndex = text.indexOf('\n')
        if (lineBreakIndex != 0) {
            ss.setSpan(painMargin, 0, if (lineBreakIndex == -1) text.length else lineBreakIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setText(ss)
        }

        val newLine = StaticLayout(text, paint, getWidthMax(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount
        if (newLine - oldLine > 0) {
            val newLine2 = lineCount
            if (newLine2 <= maxCurLineNumber) {
                setLines(newLine2)
            }
        }
    }

    /**
     * 前面带"//"时，加图标并加粗显示
     */
    private fun isSlashPrefixed(
            item: RichSpan.RichSpanItem,
            start: Int,
            ssb: SpannableStringBuilder
    ): Boolean {
        // True only in the new repost style, for repost or type 5 items, when the two characters
        // before start are "//" and at least two characters remain from start.
        return useNewRepostStyle && (item.isRepost ||
                item.type == 5) &&
                start >= 2 && start + 1 < ssb.length && ssb[start - 2] == '/' &&
                ssb[start - 1] == '/'
    }

    /**
     * 按最大行数截断内容，并为readmore留出空间
     */
    fun buildReadMoreContent(displayContent: String, maxLines: Int, readMore: String): GeneratedContent {
        // If the text fits in maxLines, it is returned whole with completed false. Otherwise the
        // lines before the last allowed one are kept, and that line loses characters until it fits
        // beside the label and "...". For example, width 984 minus a 200 px label and 30 px of
        // dots leaves under 754 px.
        val staticLayout = StaticLayout(displayContent, paint, getWidthMax(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        val result = GeneratedContent()
        if (staticLayout.lineCount <= maxLines) {
            result.content = displayContent
            result.completed = false
            return result
        }

        val curLine = displayContent.substring(staticLayout.getLineStart(maxLines - 1), staticLayout.getLineEnd(maxLines - 1))

        val preLines = displayContent.substring(0, staticLayout.getLineStart(maxLines - 1))
        var trim = curLine

        val textWidth = paint.measureText(curLine)
        val readMoreWidth = paint.measureText("...")
        // The margin-at-start style reserves the label plus the indent; otherwise the separator
        // and icon widths are reserved as well.
        val titleWidth = if (useMarginAtStart) {
            paint.measureText(readMore) + leadingMarginSpanSize
        } else {
            paint.measureText(readMore + separator) + leadingMarginSpanSize + drawableWidth
        }

        if (textWidth > (getWidthMax() - titleWidth - readMoreWidth)) {
            while (paint.measureText(trim) >= getWidthMax() - titleWidth - readMoreWidth && trim.isNotEmpty()) {
                trim = trim.dropLast(1)
            }
        }

        // Newlines in the last line become spaces so the label follows on the same line.
        result.content = preLines + trim.replace("\n", " ")
        result.completed = true
        return result

    }

    /**
     * readMoreTitle has the same length as readMore, so content.length + readMore.length + 1 is
     * the second separator space, and the icon image replaces that one character.
     */
    private fun appendReadMoreWithIcon(ssb: SpannableStringBuilder, content: String, readMore: String, richSpanCallback: RichSpanCallback) {
        appendReadMore(ssb, content, readMoreTitle + separator , richSpanCallback)
        val drawable = ContextCompat.getDrawable(context, R.drawable.a_q)
        val exSpan = IconImageSpan(drawable)
        ssb.setSpan(exSpan, content.length + readMore.length + 1, content.length + readMore.length + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    /**
     * The label is clickable only in the margin-at-start style, but it is always coloured after
     * its leading dots. Bold, when on, covers the whole label.
     */
    private fun appendReadMore(ssb: SpannableStringBuilder, content: String, readMore: String, richSpanCallback: RichSpanCallback) {
        ssb.append(readMore)
        val clickSpan = RichClickableSpan("", richSpanCallback, -1, richSpanOffset)
        var colorSpan: CharacterStyle = if (useUnderLine) {
            UnderLineForegroundSpan(linkColor)
        } else {
            ForegroundColorSpan(linkColor)
        }

        if (useMarginAtStart) {
            ssb.setSpan(clickSpan,
                    content.length,
                    content.length + readMore.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 开头的"..."不着色
        ssb.setSpan(colorSpan,
                content.length + 3,
                content.length + readMore.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (useBold) {
            ssb.setSpan(StyleSpan(Typeface.BOLD), content.length, content.length + readMore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Plain text is assigned first, so the render step can compare against it. The margin is
     * applied at once if the view is laid out with no layout pending. Otherwise a one-shot
     * listener applies it after the next layout, and only the newest listener is kept.
     * requestLayout makes sure an unlaid view gets that layout.
     */
    fun setRichContent(originContent: String, richSpan: RichSpan?, useRichSpan: Boolean, callback: RichSpanCallback, position: Int) {
        this.originContent = originContent
        this.richSpan = richSpan
        this.useRichSpan = useRichSpan
        this.richSpanCallback = callback
        this.position = position
        text = originContent
        applyDisplayMode()
        pendingLayoutListener?.let { removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            setLeadingMarginSpan(leadingMarginSpanSize)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                        view: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oldL: Int,
                        oldT: Int,
                        oldR: Int,
                        oldB: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    setLeadingMarginSpan(leadingMarginSpanSize)
                }
            }.also { pendingLayoutListener = it })
        }
        if (!ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            requestLayout()
        }
    }

    /**
     * MODE_CONTENT and MODE_READ_MORE select the render branches described above.
     */
    companion object {
        private val MODE_CONTENT = 1
        private val MODE_READ_MORE = 2
        private val MODE_LINK = 3
        val MODE_EXTRA = 4
    }

    /**
     * content is the text to show; completed is true only when buildReadMoreContent cut the text,
     * and that is the only case in which the label is appended.
     */
    class GeneratedContent {
        var content = ""
        var completed = false
    }
}
