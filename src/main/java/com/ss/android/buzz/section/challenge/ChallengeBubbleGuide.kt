/*
 * Decides whether to point a guide bubble at a challenge tag, then shows it. show waits out the
 * delay on the anchor's queue and only then reads the server config and the stored show counts and
 * clicked map. onChallengeClicked writes the clicked map that show checks. Counts and clicks are
 * kept in local settings; shownTypes lives only in memory.
 */
package com.ss.android.buzz.section.challenge

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.ss.android.buzz.BuzzChallenge
import world.social.group.video.share.R

/**
 * The bubble that points out a feed challenge tag. Each challenge type gets it at most once per
 * process and up to the configured number of times in all, and no more once its tag was tapped.
 */
object ChallengeBubbleGuide {
    /**
     * Read and written only inside show's posted runnable, which runs on the anchor's UI thread.
     */
    private val shownTypes = mutableSetOf<String>()

    fun onChallengeClicked(challenge: BuzzChallenge) {
        val settings = obtainLocalSettings(IFeedLocalSettings::class)
        val clicked = settings.challengeBubbleGuideHasClickedMap ?: mutableMapOf()
        // A null type is stored under a single space; show returns early on null types, so that
        // entry only blocks a type that is itself a space.
        clicked[challenge.type ?: " "] = true
        settings.challengeBubbleGuideHasClickedMap = clicked
    }

    /** After [delay] ms, shows the bubble over [anchor] if it is still on screen and allowed. */
    fun show(context: Context, anchor: View, delay: Long, challenge: BuzzChallenge?) {
        val type = challenge?.type ?: return
        anchor.postDelayed({
            // Read when the runnable fires, not when show is called, so changes made during the
            // delay still apply.
            val config = obtainSettings(IFeedSettings::class).challengeBubbleGuideConfig()
            val settings = obtainLocalSettings(IFeedLocalSettings::class)
            val times = settings.challengeBubbleGuideShowTimes ?: mutableMapOf()
            // For example, with bubbleGuideShowTime 3 and a stored count of 2 for "song", one more
            // show is allowed; at 3 it is not.
            val allowed = config.enableBubbleGuide && (times[type] ?: 0) < config.bubbleGuideShowTime &&
                settings.challengeBubbleGuideHasClickedMap?.get(type) != true && type !in shownTypes
            // A tag scrolled off screen during the delay gets no bubble and uses up no count.
            if (allowed && anchor.visibility == View.VISIBLE && anchor.getLocalVisibleRect(Rect())) {
                // Counts are saved before tryShow is called, whatever tryShow then does.
                shownTypes += type
                times[type] = (times[type] ?: 0) + 1
                settings.challengeBubbleGuideShowTimes = times
                // Filter, style, sticker and song each have their own text; any other type shares
                // one.
                val text = when (type) {
                    "filter" -> R.string.btc
                    "style" -> R.string.br7
                    "sticker" -> R.string.btn
                    "song" -> R.string.btt
                    else -> R.string.btu
                }
                CommonBubble(
                    context, anchor, "ArticleChallengeTipGuide",
                    BubbleParams(touchable = CommonBubbleTouchable.ENABLE, textRes = text, arrowDirection = ArrowDirection.DOWN),
                    listOf("DetailContentFragment", "BuzzImmersiveVerticalFragment", "BuzzPhotoViewerActivity"),
                    364,
                    object : DialogConfig {
                        override val priority: Int = 1
                        override val isManaged: Boolean = false
                        override val ignoreLimit: Boolean = true
                    }
                ).tryShow()
            }
        }, delay)
    }
}
