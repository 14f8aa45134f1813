/*
 * Reacts to the topic's admin mode being left or entered. Leaving it opens the admin panel dialog
 * when panels are configured. Entering it shows a congratulation bubble anchored to the title
 * bar's custom entry, which hides itself after five seconds. The bubble is stored on the fragment,
 * and the delayed hide acts on whatever bubble the fragment holds by then.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPanel
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminCallback
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminPanelDialog
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.titlebar.TrendTopicTitleBar
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.ss.android.buzz.BuzzTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicAdminPanelCallback(
    val fragment: TrendsTopicWidgetFragment,
    val bar: TrendTopicTitleBar,
    val topic: TrendsTopic
) : TopicAdminCallback {
    override fun onAdminExit() {
        // A null or empty panel setting ends the call and shows no dialog.
        val panels = topic.managePannelSetting?.takeIf { it.isNotEmpty() }
            ?: return
        val model = IntentTopicAdminPanel(
            topic as BuzzTopic, "trending_topic_window", panels
        )
        TopicAdminPanelDialog.show(model, fragment.hostFragment.childFragmentManager)
    }

    override fun onAdminEnter() {
        // Shows no bubble if the host fragment has no context.
        val context = fragment.hostFragment.context ?: return
        val bubble = CommonBubble(
            context = context,
            anchor = bar.customEnter as View,
            bizTag = "TopicAdminCongratulationTips",
            params = BubbleParams(touchable = CommonBubbleTouchable.ENABLE, textRes = R.string.a9j),
            topActivities = listOf("TopicDetailFragment"),
            priority = 316,
            config = BubbleConfig()
        )
        fragment.commonBubble = bubble
        bubble.show()
        (fragment.hostFragment as CoroutineScope).launch {
            // Hide the bubble again after five seconds
            delay(5000L)
            fragment.commonBubble?.tryHide()
        }
    }
}
