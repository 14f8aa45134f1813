/*
 * Builds the rich-span settings for feed card titles: the title color, a "see more" suffix span
 * and the pixel width to reserve for that suffix, chosen by feed scene and card type. Each suffix
 * builder has a matching measure helper that measures the same text at the size it is drawn at, so
 * changing one means changing its partner. All text, colors and drawables come from the
 * application context held by AppContextHolder. The rebranding flags switch text sizes, suffix
 * text, icons and colors. The only stored state is iconMargin.
 */
package com.ss.android.buzz.article.component

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.textview.RichSpanTextHelper
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * Builds the "see more" suffix spans and the rich span configs for feed card titles.
 */
object CardSpanBuilder {

    /**
     * Set once, when the object is first used: 12 dp converted to pixels and truncated to an Int.
     * createIconSpan passes it twice to the SuffixSpan constructor.
     */
    private val iconMargin = DimensionUtils.dpToPx(12).toInt()

    /**
     * Returns one of two string resources, chosen by SpanLayout.isSpanEnabled(std). In this object
     * the padded see-more spans pass true and getSeeMoreSuffix passes false.
     */
    fun getSeeMoreText(std: Boolean): String {
        return if (SpanLayout.isSpanEnabled(std)) getContext().getString(R.string.rr) else getContext().getString(R.string.s6)
    }

    /**
     * Measures the same padded text that createIconSpan builds (a leading space, the text and four
     * trailing spaces). It uses 15 when rebrandingConfigFlagB is set and 14 otherwise. The result
     * is the immersive_vertical indent.
     */
    private fun measureDefaultWidth(): Int {
        return measureTextWidthAt(" " + getSeeMoreText(true) + "    ", if (rebrandingConfigFlagB) 15f else 14f)
    }

    private fun createSeeMoreSpan(): SpannableStringBuilder {
        // The color covers the whole padded string. INCLUSIVE_EXCLUSIVE lets text inserted at the
        // start take the color, while text appended at the end does not.
        return SpannableStringBuilder(" " + getSeeMoreText(true) + "    ").apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.az)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun createIconSpan(): SpannableStringBuilder {
         ContextCompat.getDrawable(getContext(), R.drawable.a7a)?.apply {
             setTint(Color.WHITE)
             alpha = 140
        }

        // The icon replaces the middle two of the four trailing spaces. For example, with see-more
        // text "abc" the string " abc    " has length 8, so the span covers indices 5 and 6,
        // leaving one space on each side of it.
        return SpannableStringBuilder(" " + getSeeMoreText(true) + "    ").apply {
            // The flag chooses between two SuffixSpan constructors and drawables. The spaced
            // margins apply only when the flag is set.
            if (rebrandingConfigFlagB) {
                val iconSpan = SuffixSpan(getContext(), R.drawable.a7a, iconMargin, iconMargin, 2).apply {
                    setLinkInfo("", true)
                    setExtraInfo("")
                }
                setSpan(iconSpan, length - 3, length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                val iconSpan = SuffixSpan(getContext(), R.drawable.a_p, 2, CustomImageSpanFillType.WRAP).apply {
                    setLinkInfo("", true)
                    setExtraInfo("")
                }
                setSpan(iconSpan, length - 3, length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            // This is applied after the icon span and over the full length, so the icon's range
            // also carries the foreground color.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.az)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

    }


    /**
     * Every resource lookup in this object goes through this application context, not through a
     * view's context.
     */
    private fun getContext(): Context {
        return AppContextHolder.getInstance().getAppContext() as Context
    }

    /**
     * With rebrandingOptIn the suffix is the bare text. Otherwise it is prefixed with "...".
     * createColoredSpan displays this string and measureTextWidth measures it.
     */
    private fun getSeeMoreSuffix(): String {
        val isRebranding = rebrandingOptIn
        return if (isRebranding) getSeeMoreText(false) else "..." + getSeeMoreText(false)
    }

    private fun isImageTextCard(cardType: CardTypeForSpan): Boolean {
        return cardType == CardTypeForSpan.IMAGE_TEXT
    }

    private fun isImageTextType(cardType: CardTypeForSpan): Boolean {
        return cardType == CardTypeForSpan.IMAGE_TEXT
    }

    private fun measureTextWidth(textSize: Float): Int {
        return measureTextWidthAt(getSeeMoreSuffix(), textSize)
    }

    private fun getColorById(@ColorRes id: Int) = ContextCompat.getColor(getContext(), id)

    /**
     * IMAGE_TEXT titles use one color, and every other card type falls back to R.color.j.
     */
    private fun getColorForType(cardType: CardTypeForSpan) =
        when (cardType) {
            CardTypeForSpan.IMAGE_TEXT -> getColorById(R.color.qy)
            else -> getColorById(R.color.j)
        }

    /**
     * IMAGE_TEXT cards get a plain, uncolored "...". Other types get the colored suffix.
     * measureTypeWidth mirrors this split.
     */
    private fun createTypeSpan(cardType: CardTypeForSpan) =
        when (cardType) {
            CardTypeForSpan.IMAGE_TEXT -> SpannableStringBuilder("...")
            else -> createColoredSpan(R.color.j)
        }

    /**
     * When rebrandingOptIn is set, the per-type color is replaced by a single color for all types.
     */
    private fun getTypeColor(cardType: CardTypeForSpan) =
        if (rebrandingOptIn) getColorById(R.color.ar)
        else getColorForType(cardType)

    private fun createColoredSpan(@ColorRes colorRes: Int): SpannableStringBuilder {
        return SpannableStringBuilder(getSeeMoreSuffix()).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * IMAGE_TEXT reserves the width of "..." at 24. Other types reserve the suffix width at 15 or
     * 14, depending on rebrandingOptIn.
     */
    private fun measureTypeWidth(cardType: CardTypeForSpan) =
        when (cardType) {
        CardTypeForSpan.IMAGE_TEXT -> measureTextWidthAt("...", 24f)
        else -> measureTextWidth(if (rebrandingOptIn) 15f else 14f)
    }

    /**
     * Measures the padded text built by createSeeMoreSpan. The outer repost scene uses 19, and the
     * inner and detail repost scenes use 13.
     */
    private fun measureRepostWidth(scene: String) = measureTextWidthAt(" " + getSeeMoreText(true) + "    ", if (scene == "immersive_vertical_repost_outer") 19f else 13f)

    // Poll cards reserve room for the poll label plus a fixed padding
    private fun measurePollWidth(cardType: CardTypeForSpan): Int {
        var pollWidth = 0
        if (cardType == CardTypeForSpan.POLL) {
            // Worked example: a label measuring 100 px gives 110, and 25 dp at density 2 adds 50,
            // for a total of 160. Every non-poll type gets 0.
            pollWidth = ((measureTextWidthAt(getContext().getString(R.string.r7), 14f) * 1.1).toInt() + DimensionUtils.dpToPx(25).toInt())
        }
        return pollWidth
    }


    /**
     * The sizes passed to this method are handed to ViewUtils.measureTextWidthSp together with the
     * application context.
     */
    private fun measureTextWidthAt(text: String, textSize: Float): Int {
        return ViewUtils.measureTextWidthSp(AppContextHolder.getInstance().getAppContext() as Context, text, textSize)
    }


    fun buildSpanStyle(
            feedScene: String = "any",
            cardType: CardTypeForSpan = CardTypeForSpan.ANY,
            span: RichSpan?,
            clickSpan: RichSpanCallback,
            author: BuzzAuthor?,
            canShowSpan: Boolean = false
    ): RichSpanTextHelper.RichSpanConfig {
        // Scenes are matched by exact string, and anything unmatched (including the default "any")
        // takes the else branch. When canShowSpan is true, the suffix is empty and its indent is
        // 0. In the else branch, though, the poll width is added outside that check, so a POLL
        // card with canShowSpan keeps an indent of 0 + pollWidth. seeMoreEnabled is true only for
        // immersive_vertical and the three repost scenes.
        return when (feedScene) {
            "immersive" -> {
                // Immersive titles use the getSeeMoreSuffix text colored with R.color.ev and
                // reserve its measured width.
                RichSpanTextHelper.RichSpanConfig(
                        color = getColorById(R.color.f7),
                        bold = false,
                        seeMoreText = if (canShowSpan) SpannableStringBuilder("") else createColoredSpan(R.color.ev),
                        seeMoreIndent = if (canShowSpan) 0 else measureTextWidth(if (rebrandingOptIn) 15f else 14f),
                        richSpan = span,
                        clickCallback = clickSpan,
                        seeMoreEnabled = false,
                        linkStyle = BuzzLinkStyleHelper.createLinkSpan(author),
                        seeMoreLimit = getColorById(R.color.az)
                )
            }
            "immersive_vertical" -> {
                // This is the only scene that uses the icon suffix. Its indent comes from
                // measureDefaultWidth, which measures the same padded text.
                RichSpanTextHelper.RichSpanConfig(
                        color = getColorById(R.color.qy),
                        bold = false,
                        seeMoreText = if (canShowSpan) SpannableStringBuilder("") else createIconSpan(),
                        seeMoreIndent = if (canShowSpan) 0 else measureDefaultWidth(),
                        richSpan = span,
                        clickCallback = clickSpan,
                        seeMoreEnabled = true,
                        linkStyle = BuzzLinkStyleHelper.createLinkSpan(author),
                        seeMoreLimit = getColorById(R.color.az)
                )
            }
            "immersive_vertical_repost_inner", "immersive_vertical_repost_outer", "immersive_vertical_repost_detail" -> {
                // The repost scenes share a text-only padded suffix. Its reserved width depends on
                // which repost scene is passed.
                RichSpanTextHelper.RichSpanConfig(
                        color = getColorById(R.color.qy),
                        bold = false,
                        seeMoreText = if (canShowSpan) SpannableStringBuilder("") else createSeeMoreSpan(),
                        seeMoreIndent = if (canShowSpan) 0 else measureRepostWidth(feedScene),
                        richSpan = span,
                        clickCallback = clickSpan,
                        seeMoreEnabled = true,
                        linkStyle = BuzzLinkStyleHelper.createLinkSpan(author),
                        seeMoreLimit = getColorById(R.color.az)
                )
            }
            else -> {
                // The only branch where the poll width varies: poll cards reserve room for the
                // poll label beside the see-more text.
                RichSpanTextHelper.RichSpanConfig(
                        color = getColorForType(cardType),
                        bold = false,
                        seeMoreText = if (canShowSpan) SpannableStringBuilder("") else createTypeSpan(cardType),
                        seeMoreIndent = (if (canShowSpan) 0 else measureTypeWidth(cardType)) + measurePollWidth(cardType),
                        richSpan = span,
                        clickCallback = clickSpan,
                        seeMoreEnabled = false,
                        linkStyle = BuzzLinkStyleHelper.createLinkSpan(author),
                        seeMoreLimit = getTypeColor(cardType)
                )
            }
        }

    }
}
