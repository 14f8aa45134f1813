/*
 * Computes text layout settings for rich spans: width in pixels, max lines, text size and line
 * spacing, per feed scene and card type. Widths are taken from the screen size once, when the
 * object is first used, and stay fixed after that. createTextConfig picks a branch by scene name
 * and falls back to card-type rules for unnamed scenes. The spacing helpers tie line spacing to
 * the rebranding flags through isSpanEnabled.
 */
package com.ss.android.buzz.article.component

import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.helotextview.HeloTextViewHelper
import com.ss.android.uilib.textview.RichSpanTextHelper
import com.ss.android.uilib.utils.ViewUtils

object SpanLayout {
    /**
     * Example at 1080 px wide and 3 px per dp: outerWidth is 1080 - 72 - 228 = 780 px, the three
     * 32 dp widths are 984 px, and narrowWidth is 912 px.
     */
    private val outerWidth = (ViewUtils.getScreenWidth(
        AppContextHolder.get().context
    ) - ViewUtils.dpToPxDefault(24) - ViewUtils.dpToPxDefault(76)).toInt()
    private val innerWidth = (ViewUtils.getScreenWidth(
        AppContextHolder.get().context
    ) - ViewUtils.dpToPxDefault(32)).toInt()
    private val contentWidth = (ViewUtils.getScreenWidth(
        AppContextHolder.get().context
    ) - ViewUtils.dpToPxDefault(32)).toInt()
    private val defaultWidth = (ViewUtils.getScreenWidth(
        AppContextHolder.get().context
    ) - ViewUtils.dpToPxDefault(32)).toInt()
    private val narrowWidth = (ViewUtils.getScreenWidth(
        AppContextHolder.get().context
    ) - ViewUtils.dpToPxDefault(56)).toInt()

    fun getContentWidth() = contentWidth

    fun getWidth(isOuter: Boolean = false) = if (isOuter) outerWidth else innerWidth

    /**
     * The two spacing helpers move together. With spans enabled, the multiplier is 0 and the extra
     * is the Helo spacing; otherwise the multiplier is 1 and the extra is 0.
     */
    private fun getSpacingMultiplier(
        isFullFeed: Boolean = false
    ) = if (isSpanEnabled(isFullFeed)) 0f else 1f

    private fun getHeloSpacing(
        isFullFeed: Boolean = false
    ) = if (isSpanEnabled(isFullFeed)) HeloTextViewHelper.getInstance().spacing else 0f

    private fun getMaxLines(type: CardTypeForSpan): Int {
        return when (type) {
            CardTypeForSpan.IMAGE_TEXT -> 12
            else -> obtainSettings(IFeedLaunchSettings::class).getBusinessFeedMaxLines()
        }
    }

    private fun getTextSize(
        type: CardTypeForSpan,
        isRepost: Boolean
    ): Float {
        return when (type) {
            CardTypeForSpan.IMAGE_TEXT -> 24f
            else -> {
                if (rebrandingOptIn) {
                    15f
                } else {
                    14f
                }
            }
        }
    }

    /**
     * Repost content on a non-image card gets the narrower 56 dp width, while both image text
     * types always use the default width.
     */
    private fun getWidthForSpan(type: CardTypeForSpan, isRepost: Boolean): Int {
        return when (type) {
            CardTypeForSpan.IMAGE_TEXT,
            CardTypeForSpan.IMAGE_TEXT_WITH_REPOST -> defaultWidth
            else -> if (isRepost) narrowWidth else defaultWidth
        }
    }

    /**
     * The full feed follows rebrandingConfigFlagB, and every other feed follows rebrandingOptIn.
     */
    fun isSpanEnabled(
            isFullFeed: Boolean
    ) = (isFullFeed && rebrandingConfigFlagB) ||
            (!isFullFeed && rebrandingOptIn)

    /**
     * The line budget comes from the full screen height in dp, including the navigation and status
     * bars. Source info at the bottom and at the top each cost one line.
     */
    private fun getMaxLinesForScreen(
        hasSourceInfoInBottom: Boolean = false,
            hasSourceInfoInTop: Boolean = false): Int {
        var maxLinesDelta = if (hasSourceInfoInBottom) {
            1
        } else {
            0
        }
        val context = AppContextHolder.get().context
        val height = ViewUtils.pxToDp(context, (
                ViewUtils.getScreenHeight(context) + ViewUtils.getNavigationBarHeight(context) +
                        ViewUtils.getStatusBarHeight(context)).toFloat())
        // A nonzero navigation bar height marks the device as not full screen and costs two more
        // lines.
        val notFullScreenDevice = ViewUtils.getNavigationBarHeight(context) > 0
        if (hasSourceInfoInTop) {
            maxLinesDelta++
        }
        if (notFullScreenDevice) {
            maxLinesDelta += 2
        }

        // Example: a screen 850 dp tall with bottom source info and a navigation bar gives a delta
        // of 3, so 11 - 3 = 8 lines. Below 720 dp the base is 6.
        return if (height >= 900) {
            13 - maxLinesDelta
        } else if (height in 800..899) {
            11 - maxLinesDelta
        } else if (height in 720..799) {
            8 - maxLinesDelta
        } else if (height in 640..719) {
            6 - maxLinesDelta
        } else {
            6 - maxLinesDelta
        }
    }

    /**
     * fullCard lifts the line limit to Int.MAX_VALUE in every branch. The named scenes ignore
     * cardType and forRepostCard, and any other scene uses the card-type rules. Only
     * immersive_vertical uses the full-feed flag and hardLimitWidth.
     */
    fun createTextConfig(
        feedScene: String = "any",
        cardType: CardTypeForSpan = CardTypeForSpan.ANY,
        forRepostCard: Boolean = false,
        fullCard: Boolean = false,
        hasSourceInfoInBottom: Boolean = false,
        hasSourceInfoInTop: Boolean = false,
        hardLimitWidth: Int = 0
    ): RichSpanTextHelper.TextViewConfig {
        val width: Int
        val maxLines: Int
        val textSize: Float
        val spacing: Float
        val spacingMultiplier: Float
        when (feedScene) {
            "immersive_vertical_repost_inner" -> {
                // The repost inner and detail scenes share the inner width minus 28 dp and two
                // lines, and differ only in text size.
                width = innerWidth - ViewUtils.dpToPxDefault(28).toInt()
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    2
                }
                spacingMultiplier = getSpacingMultiplier()
                textSize = 13f
                spacing = getHeloSpacing()
            }
            "immersive_vertical_repost_outer" -> {
                width = innerWidth - ViewUtils.dpToPxDefault(76).toInt()
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    // The outer repost scene is the only one whose collapsed line count depends on
                    // screen height and source info.
                    getMaxLinesForScreen(hasSourceInfoInBottom, hasSourceInfoInTop)
                }
                spacingMultiplier = getSpacingMultiplier()
                textSize = 19f
                spacing = getHeloSpacing()
            }
            "immersive_vertical_repost_detail" -> {
                width = innerWidth - ViewUtils.dpToPxDefault(28).toInt()
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    2
                }
                textSize = 15f
                spacingMultiplier = getSpacingMultiplier()
                spacing = getHeloSpacing()
            }
            "immersive" -> {
                width = contentWidth
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    2
                }
                textSize = if (rebrandingOptIn) { 15f } else { 14f }
                spacing = getHeloSpacing()
                spacingMultiplier = getSpacingMultiplier()
            }
            "immersive_vertical" -> {
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    2
                }
                textSize = if (rebrandingConfigFlagB) { 15f } else { 14f }
                spacing = getHeloSpacing(isFullFeed = true)
                spacingMultiplier = getSpacingMultiplier(isFullFeed = true)
                // Width comes straight from the caller: the preload interceptor passes either the
                // outer width or 0.
                width = hardLimitWidth
            }
            else -> {
                width = getWidthForSpan(cardType, forRepostCard)
                maxLines = if (fullCard) {
                    Int.MAX_VALUE
                } else {
                    getMaxLines(cardType)
                }
                textSize = getTextSize(cardType, forRepostCard)
                spacing = getHeloSpacing()
                spacingMultiplier = getSpacingMultiplier()
            }
        }
        return RichSpanTextHelper.TextViewConfig(
            width,
            maxLines,
            textSize,
            lineSpacingMultiplier = spacingMultiplier,
            lineSpacingExtra = spacing
        )
    }
}
