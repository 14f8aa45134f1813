/*
 * Builds the onboarding bubble for the reading task. The bubble is anchored to a given view,
 * points left, uses fixed text and colours, and is limited to the listed fragment names.
 */
package com.ss.android.buzz.polaris.task.daily.view

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import world.social.group.video.share.R

class ReadingTaskGuideFactory(private val context: Context) {
    /**
     * Each call creates a new bubble; the caller decides when to show it.
     */
    fun createGuide(anchorView: View): CommonBubble {
        return CommonBubble(
            context = context,
            anchor = anchorView,
            bizTag = "PolarisReadingTaskGuide",
            params = BubbleParams(
                touchable = CommonBubbleTouchable.ENABLE,
                text = context.resources.getString(R.string.bd7),
                arrowDirection = ArrowDirection.LEFT,
                fillColorRes = R.color.aw,
                textColorRes = R.color.at
            ),
            topActivities = listOf("BuzzImmersiveFragment", "DetailContentFragment", "PopularFeedFragment"),
            1,
            config = GuideShowConfig()
        )
    }

    /**
     * Sets priority 1, leaves the bubble unmanaged and sets ignoreLimit, all as plain mutable
     * properties.
     */
    class GuideShowConfig : DialogConfig {
        override var priority: Int = 1

        override var isManaged: Boolean = false

        override var ignoreLimit: Boolean = true
    }
}
