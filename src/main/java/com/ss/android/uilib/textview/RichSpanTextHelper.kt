/*
 * Turns a plain SpannableStringBuilder plus a RichSpan item list into styled, clickable text, and
 * cuts it to a line limit with an ellipsis and a clickable "see more" tail when it overflows.
 * applyRichSpans checks each item's range, then adds color, click, bold, font, underline and icon
 * spans by item type, and can indent the first paragraph. buildRichSpanText does this
 * synchronously with a paint it builds itself. applyTextAsync runs the span and cut steps on a
 * background dispatcher and writes to the view before and after them. Both paths measure with a
 * StaticLayout of the configured width and pass overflow to truncateWithSeeMore, which changes the
 * given builder in place.
 */
package com.ss.android.uilib.textview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.report.ExceptionReporter
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.setting.link.LinkHitFlag
import com.ss.android.uilib.event.IllegalRichSpanEvent
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.TypefaceLoader
import com.ss.android.uilib.textview.dispatch.TextViewDispatcher
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import kotlin.math.max

/**
 * Holds no fields, so every result depends only on the arguments and the registry flags read
 * during the call.
 */
object RichSpanTextHelper {
    /**
     * For type 3 items, MORE_INFO_STYLE selects the more-info icon, while any other style or a
     * null config selects the link icon; linkEnabled is only passed to the more-info SuffixSpan.
     */
    class LinkStyleConfig
    constructor(
        val linkEnabled: Boolean = false,
        val linkDisplayStyle: LinkDisplayStyleEnum = LinkDisplayStyleEnum.LINK_STYLE
    )
    /**
     * color tints item text and icons, and seeMoreLimit, which defaults to color, is used as the
     * "see more" text color. The seeMoreText builder receives new spans each time truncation
     * appends it. A leadingMargin above zero turns on the first-paragraph indent.
     */
    class RichSpanConfig
    constructor(
        val color: Int,
        val bold: Boolean,
        val seeMoreText: SpannableStringBuilder,
        val seeMoreIndent: Int = 0,
        var leadingMargin: Int = 0,
        val richSpan: RichSpan?,
        val clickCallback: RichSpanCallback,
        val clickable: Boolean = false,
        val underline: Boolean = false,
        val customFont: Boolean = false,
        val linkStyle: LinkStyleConfig? = null,
        val seeMoreLimit: Int = color,
        val seeMoreEnabled: Boolean = false
    )

    /**
     * width is the StaticLayout width in pixels and textSize is in sp. When truncation runs,
     * maxLines must be at least 1, because its last line index is maxLines - 1.
     */
    class TextViewConfig constructor(
        val width: Int,
        val maxLines: Int,
        var textSize: Float,
        var richSpanLines: Int = 2,
        val lineSpacingMultiplier: Float = 1F,
        val lineSpacingExtra: Float = 0F
    )

    /**
     * View writes happen before and after the background steps, so this must be called from a
     * coroutine running on the main thread; each withContext call returns to the caller's context.
     */
    suspend fun applyTextAsync(
        contentView: AppCompatTextView,
        content: SpannableStringBuilder,
        richSpanConfig: RichSpanConfig,
        viewConfig: TextViewConfig,
        groupId: Long
    ) {
        contentView.textSize = viewConfig.textSize
        contentView.movementMethod = RichSpanMovementMethod.getInstance().apply { this.setLinkHit2(richSpanConfig.clickable) }
        contentView.ellipsize = TextUtils.TruncateAt.valueOf("END")
        contentView.maxLines = viewConfig.maxLines
        // The raw content is shown while spans are computed; applyRichSpans then styles this same
        // builder object in place.
        contentView.text = content
        val richSpanText = applySpansInBackground(content, contentView.context, richSpanConfig, viewConfig.textSize, groupId)
        val placedText: CharSequence?
        val staticLayout = StaticLayout(richSpanText, contentView.paint, viewConfig.width, Layout.Alignment.ALIGN_NORMAL, viewConfig.lineSpacingMultiplier, viewConfig.lineSpacingExtra, true)
        // Measuring with the view's own paint keeps the line count in step with how the view draws
        // the text. When the text fits in maxLines, it is used uncut.
        if (staticLayout.lineCount <= viewConfig.maxLines) {
            placedText = richSpanText
        } else {
            placedText = ellipsizeInBackground(
                contentView.paint, staticLayout, richSpanText, viewConfig, richSpanConfig, groupId)
        }
        // Replaces the provisional text, then notifies any card action dispatcher that the text
        // view is ready.
        contentView.text = placedText
        dispatchViewAttached(contentView)
    }

    /**
     * Synchronous variant for callers without a view. The TextPaint is built here, with the sp
     * size converted to pixels and a typeface picked by the same flag, so measurement can differ
     * from a view that uses other font settings.
     */
    fun buildRichSpanText(
        context: Context,
        content: SpannableStringBuilder,
        richSpanConfig: RichSpanConfig,
        textViewConfig: TextViewConfig,
        groupId: Long
    ): SpannableStringBuilder {
        val textPaint = TextPaint()
        textPaint.textSize = ViewUtils.spToPx(AppContextHolder.getInstance().context, textViewConfig.textSize)
        textPaint.typeface = if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) TypefaceLoader.getTypeface(context, FontType.REGULAR) else TypefaceLoader.getTypeface(context, FontType.SYSTEM)
        val richSpanText = applyRichSpans(content, context, richSpanConfig, textViewConfig.textSize, groupId)
        val staticLayout = StaticLayout(richSpanText, textPaint, textViewConfig.width, Layout.Alignment.ALIGN_NORMAL, textViewConfig.lineSpacingMultiplier, textViewConfig.lineSpacingExtra, true)
        // Truncation only runs when the layout really exceeds maxLines, which guarantees that line
        // maxLines - 1 exists.
        return if (staticLayout.lineCount > textViewConfig.maxLines) {
            truncateWithSeeMore(textPaint, staticLayout, richSpanText, textViewConfig, richSpanConfig, groupId)
        } else {
            richSpanText
        }
    }

    // Function to handle ellipsizing and seeMore in background
    suspend fun ellipsizeInBackground(
        paint: TextPaint,
        layout: StaticLayout,
        richSpanText: SpannableStringBuilder,
        textViewConfig: TextViewConfig,
        richSpanConfig: RichSpanConfig,
        groupId: Long
    ): SpannableStringBuilder {
        // Only the cutting step moves to the background dispatcher; the caller already built the
        // layout.
        return withContext(ThreadPools.backgroundDispatcher()) {
            truncateWithSeeMore(paint, layout, richSpanText, textViewConfig, richSpanConfig, groupId)
        }
    }

    suspend fun applySpansInBackground(
        content: SpannableStringBuilder,
        context: Context,
        richSpanConfig: RichSpanConfig,
        textSize: Float,
        groupId: Long
    ): SpannableStringBuilder {
        // Offload rich span processing to a background thread
        return withContext(ThreadPools.backgroundDispatcher()) {
            applyRichSpans(content, context, richSpanConfig, textSize, groupId)
        }
    }

    /**
     * Returns the same builder it received, after styling. Invalid items are reported and skipped,
     * and any other exception is reported, leaving whatever spans were already set.
     */
    fun applyRichSpans(
        content: SpannableStringBuilder,
        context: Context,
        richSpanConfig: RichSpanConfig,
        textSize: Float,
        groupId: Long = 0L
    ): SpannableStringBuilder {
        try {
            // A null richSpan or null items list skips straight to the leading-margin step.
            richSpanConfig.richSpan?.items?.let { richSpanItems ->
                val validatedSpanItems = mutableListOf<RichSpan.RichSpanItem>()
                // First pass: keep only items whose range fits the content. For example, with
                // length 10, start 8 and length 5, end is 13, so the item is reported once and
                // dropped.
                for (richSpanItem in richSpanItems) {
                    val end: Int = richSpanItem.start + richSpanItem.length
                    val isLegal = isValidSpanRange(content, richSpanItem.start, end)
                    if (!isLegal) {
                        AsyncEventDispatcher.dispatch(IllegalRichSpanEvent(groupId))
                        ClassRegistry.require(ExceptionReporter::class.java, 89, 1).report(Exception("rich span it not legal groupId: $groupId"))
                    }
                    if (isLegal) validatedSpanItems.add(richSpanItem)
                }

                var start: Int
                var end: Int

                for (richSpanItem in validatedSpanItems) {
                    start = richSpanItem.start
                    end = start + richSpanItem.length

                    // Type 1, unknown types and type 5 items get the config color. Type 3 is drawn
                    // as an icon span instead.
                    when (richSpanItem.type) {
                        1 -> content.setSpanWithExceptionLogger(ForegroundColorSpan(richSpanConfig.color), start, end, 33)
                        // Validation already keeps end within the content, so these clamps only
                        // ensure start never passes the length or end.
                        3 -> {
                            if (content.length < end) end--
                            if (start > content.length) start = content.length
                            if (start > end) end = start
                            applyLinkSpan(content, context, richSpanConfig, textSize, start, end, 33)
                        }
                        // A type 5 item right after "//" moves start back two characters and
                        // places an icon over the slashes.
                        5 -> {
                            val isLinkStart = isLinkStart(start, content)
                            if (isLinkStart) {
                                // Cover the preceding "//" with an icon span
                                start -= 2
                                val drawableResId = R.drawable.abr
                                val linkSpan = SuffixSpan(context, drawableResId, 2, CustomImageSpanFillType.WRAP)
                                linkSpan.setSuffix("", true)
                                if (start == 0) {
                                    linkSpan.setPrefix("")
                                } else {
                                    linkSpan.setPrefix("  ")
                                }
                                // The icon covers the two slashes and the first character. For
                                // example, in "see //abc" with the item starting at 6, start
                                // becomes 4 and the icon spans 4..7. isLinkStart's bound check
                                // keeps start + 3 within the text. The prefix adds two spaces
                                // unless the icon is at offset 0.
                                content.setSpanWithExceptionLogger(linkSpan, start, start + 3, 18)
                                content.setSpanWithExceptionLogger(StyleSpan(Typeface.BOLD), start, end, 18)
                            }
                            content.setSpanWithExceptionLogger(ForegroundColorSpan(richSpanConfig.color), start, end, 33)
                        }
                        else -> content.setSpanWithExceptionLogger(ForegroundColorSpan(richSpanConfig.color), start, end, 33)
                    }

                    val clickCallback = richSpanConfig.clickCallback
                    // Every item becomes clickable with its own link and type. Underline is left
                    // to the separate UnderlineSpan below.
                    val clickableSpan = RichClickableSpan(richSpanItem.link, clickCallback, richSpanItem.type, useUnderLine = false)
                    if (start <= end) {
                        content.setSpanWithExceptionLogger(clickableSpan, start, end, 33)
                    }

                    if (richSpanConfig.bold) content.setSpanWithExceptionLogger(StyleSpan(Typeface.BOLD), start, end, 33)


                    // TypefaceSpan(Typeface) exists only from API 28, hence the version check. The
                    // flag chooses between the bundled asset font and the system medium family.
                    if (richSpanConfig.customFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val typeface = if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
                            Typeface.createFromAsset(context.assets, "fonts/CircularXX-Medium.otf")
                        } else {
                            Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        }
                        content.setSpanWithExceptionLogger(TypefaceSpan(typeface), start, end, 33)
                    }

                    if (richSpanConfig.underline) content.setSpanWithExceptionLogger(UnderlineSpan(), start, end, 33)
                }
            }

            // Runs even when there are no rich span items.
            if (richSpanConfig.leadingMargin > 0) {
                applyLeadingMargin(content, richSpanConfig)
            }
        } catch (e: Exception) {
            // Catches anything not already caught by setSpanWithExceptionLogger, so a failure
            // never stops the caller from getting the content back.
            ClassRegistry.require(ExceptionReporter::class.java, 89, 1).report(e)
        }
        return content
    }

    /**
     * Only IndexOutOfBoundsException is logged and swallowed, so one bad range skips just that
     * span. Other exceptions propagate to the caller.
     */
    fun SpannableStringBuilder.setSpanWithExceptionLogger(
        what: Any, start: Int, end: Int, flags: Int
    ) {
        try {
            setSpan(what, start, end, flags)
        } catch (e: IndexOutOfBoundsException) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
    }

    /**
     * Empty ranges are allowed (start == end), and end may equal the length.
     */
    private fun isValidSpanRange(originText: SpannableStringBuilder, start: Int, end: Int): Boolean {
        return start >= 0 && start <= end && end >= 0 && end <= originText.length
    }

    private fun dispatchViewAttached(textView: AppCompatTextView) {
        textView.optCardActionDispatcher()?.dispatchAction(TextViewDispatcher())
    }

    /**
     * mutate() before tinting keeps the tint on this drawable instance. A null drawable is still
     * passed on to SuffixSpan.
     */
    private fun createMoreInfoIcon(
        context: Context,
        richSpanConfig: RichSpanConfig
    ): SuffixSpan {
        var moreDrawable: Drawable? = VectorDrawableCompat.create(context.resources, R.drawable.bbt, context.theme)
        moreDrawable = moreDrawable?.mutate()?.let { DrawableCompat.wrap(it) }
        moreDrawable?.let { DrawableCompat.setTintList(it, ColorStateList.valueOf(richSpanConfig.color)) }

        val imageSpan = SuffixSpan(moreDrawable, 2, richSpanConfig.linkStyle?.linkEnabled == true)
        imageSpan.setColor(richSpanConfig.color)
        imageSpan.setIconEnabled(ClassRegistry.require(LinkStyle::class.java, 187, 2).isEnabled(), true)

        return imageSpan
    }

    /**
     * Indents the first paragraph only, with 0 margin on its later lines. For example, "ab\ncd"
     * gives a span over 0..2, text with no newline is covered whole, and text starting with '\n'
     * gets no span.
     */
    private fun applyLeadingMargin(
        richSpanText: SpannableStringBuilder,
        richSpanConfig: RichSpanConfig
    ) {
        val leadingMarginSpan = LeadingMarginSpan.Standard(richSpanConfig.leadingMargin, 0)
        val paragraphEnd = richSpanText.indexOf('\n')
        if (paragraphEnd != 0) {
            richSpanText.setSpanWithExceptionLogger(
                leadingMarginSpan,
                0, if (paragraphEnd == -1) richSpanText.length else paragraphEnd, 17
            )
        }
    }

    /**
     * True only when the two characters before start are slashes, at least one character follows
     * start, and the LinkHitFlag setting is off.
     */
    private fun isLinkStart(start: Int, originText: SpannableStringBuilder): Boolean {
        return start >= 2 &&
            start + 1 < originText.length &&
            originText[start - 2] == '/' &&
            originText[start - 1] == '/' &&
            !ClassRegistry.require(LinkHitFlag::class.java, 201, 2).isEnabled()
    }

    private fun createLinkSpan(
        context: Context,
        richSpanConfig: RichSpanConfig,
        textSize: Float
    ): SuffixSpan {
        // The drawable is mutated and wrapped so the tint does not change other users of the same
        // resource.
        var linkDrawable: Drawable? = VectorDrawableCompat.create(context.resources, R.drawable.bbr, context.theme)
        linkDrawable = linkDrawable?.mutate()?.let { DrawableCompat.wrap(it) }
        linkDrawable?.let {
            DrawableCompat.setTintList(it, ColorStateList.valueOf(richSpanConfig.color))
        }
        if (linkDrawable != null && linkDrawable.intrinsicHeight != 0) {
            val size = ViewUtils.spToPx(context, textSize).toInt()
            // The icon is scaled to a height of the text size in pixels with its aspect ratio kept,
            // using integer math. For example, an intrinsic 24x16 at size 14 gives width 24*14/16 = 21.
            // The zero-height check above prevents division by zero.
            linkDrawable.setBounds(0, 0, linkDrawable.intrinsicWidth * size / linkDrawable.intrinsicHeight, size)
        }

        // Accessibility text for the icon is set to "Link".
        val imageSpan = SuffixSpan(linkDrawable, 2, richSpanConfig.underline)
        imageSpan.setColor(richSpanConfig.color)
        imageSpan.setDescription("Link")

        return imageSpan
    }

    /**
     * The -1 checks reject missing positions; applyRichSpans already clamps its values, so other
     * callers must supply valid ranges.
     */
    private fun applyLinkSpan(
        richSpanText: SpannableStringBuilder,
        context: Context,
        richSpanConfig: RichSpanConfig,
        textSize: Float,
        start: Int,
        end: Int,
        flag: Int
    ) {
        if (start != -1 && end != -1) {
            when (richSpanConfig.linkStyle?.linkDisplayStyle) {
                LinkDisplayStyleEnum.MORE_INFO_STYLE -> {
                    richSpanText.setSpanWithExceptionLogger(createMoreInfoIcon(context, richSpanConfig), start, end, flag)
                }
                else -> {
                    richSpanText.setSpanWithExceptionLogger(createLinkSpan(context, richSpanConfig, textSize), start, end, flag)
                }
            }
        }
    }

    /**
     * Precondition: the layout has more than maxLines lines. Cuts richSpanText after the last
     * allowed line, then appends the ellipsis and seeMoreText. It mutates both richSpanText and
     * seeMoreText.
     */
    private fun truncateWithSeeMore(
        textPaint: TextPaint,
        staticLayout: StaticLayout,
        richSpanText: SpannableStringBuilder,
        viewConfig: TextViewConfig,
        richSpanConfig: RichSpanConfig,
        groupId: Long
    ): SpannableStringBuilder {
        val start = staticLayout.getLineStart(viewConfig.maxLines - 1)
        var end = staticLayout.getLineEnd(viewConfig.maxLines - 1)
        val lastLineText = richSpanText.subSequence(start, end).toString()
        var lastLineWidth = textPaint.measureText(lastLineText)
        val seeMoreIndent = richSpanConfig.seeMoreIndent
        // The ellipsis is added only when see-more is enabled or the font flag is on; otherwise
        // its width is zero and nothing is added.
        val ellipsisText = if (richSpanConfig.seeMoreEnabled || ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) "..." else ""
        val ellipsisTextWidth = textPaint.measureText(ellipsisText)

        var newLastLineWidth = lastLineWidth
        var newLastLineText = lastLineText

        // Trim the last line until the ellipsis and "see more" fit, dropping trailing line breaks
        if (lastLineWidth > viewConfig.width - seeMoreIndent - ellipsisTextWidth) {
            // Drops characters until the line fits in width - seeMoreIndent - ellipsis width, also
            // dropping trailing newlines. For example, with width 300, indent 60 and ellipsis 12,
            // the budget is 228, so a 250-pixel line shrinks until it is under 228. end moves back
            // one step with each dropped character.
            while (newLastLineText.isNotEmpty() && (newLastLineWidth >= viewConfig.width - seeMoreIndent - ellipsisTextWidth || newLastLineText.last() == '\n')) {
                newLastLineText = newLastLineText.dropLast(1)
                end -= 1
                newLastLineWidth = textPaint.measureText(newLastLineText)
            }
        } else {
            // The line already fits, so only trailing newlines are removed; otherwise the tail
            // would start on a new line.
            while (newLastLineText.isNotEmpty() && newLastLineText.last() == '\n') {
                newLastLineText = newLastLineText.dropLast(1)
                end -= 1
            }
        }

        // Do not cut through an image span at the cut position
        val endHitImageSpans = richSpanText.getSpans(end, end, ImageSpan::class.java)
        // If the cut lands inside or at the edge of an ImageSpan, the cut moves back to the first
        // such span's start so the icon is removed whole.
        if (endHitImageSpans.isNotEmpty()) {
            endHitImageSpans.getOrNull(0)?.let { end = richSpanText.getSpanStart(it) }
        }

        try {
            // Without a positive indent or any see-more text, the text is only cut, with no
            // ellipsis.
            if (richSpanConfig.seeMoreIndent <= 0 || richSpanConfig.seeMoreText.length <= 0) {
                return richSpanText.delete(end, richSpanText.length)
            }
            val seeMoreSsb = richSpanConfig.seeMoreText
            val seeMoreClickSpan = RichClickableSpan("", richSpanConfig.clickCallback, -1, Int.MAX_VALUE)
            // The spans are added to the config's own seeMoreText builder, so each call with the
            // same config adds them again before append copies the text.
            seeMoreSsb.setSpanWithExceptionLogger(seeMoreClickSpan, 0, seeMoreSsb.length, 17)
            seeMoreSsb.setSpanWithExceptionLogger(ForegroundColorSpan(richSpanConfig.seeMoreLimit), 0, richSpanConfig.seeMoreText.length, 33)
            return richSpanText.delete(end, richSpanText.length).append(ellipsisText).append(seeMoreSsb)
        } catch (e: IndexOutOfBoundsException) {
            // The message clamps end before taking the substring, so building the log line cannot
            // throw again.
            LogUtils.logException(
                CoreUtils.logger,
                Exception(
                    "article GroupId: $groupId,  start: $start,  end: $end,  richSpanText:  $richSpanText,  richSpanLen: ${richSpanText.length},  richSpanAfterDelete:  ${richSpanText.subSequence(0, end.coerceIn(0, richSpanText.length))},  seeMoreText: ${richSpanConfig.seeMoreText}",
                    e
                ),
                true
            )
            // Fallback cut with end floored at 0, with no ellipsis or see-more added.
            return richSpanText.delete(max(0, end), richSpanText.length)
        }
    }

}
