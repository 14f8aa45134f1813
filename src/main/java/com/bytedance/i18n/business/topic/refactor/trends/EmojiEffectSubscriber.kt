/*
 * Listens for emoji action events and plays the chosen emoji effect on one topic's widget.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.business.topic.refactor.trends.emoji.effect.EmojiEffectHelper
import com.bytedance.i18n.business.topic.refactor.trends.emoji.event.EmojiActionEvent
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer

class EmojiEffectSubscriber(
    val emojiEffectHelper: EmojiEffectHelper,
    val fragment: TrendsTopicWidgetFragment,
    val topic: TrendsTopic
) : ActionConsumer<EmojiActionEvent>() {

    override fun onAction(action: EmojiActionEvent) {
        // Both checks must pass. The event's topicId must equal this topic's id, so events for
        // other topics are dropped. The host fragment must also be at least RESUMED, so nothing
        // plays while the host is paused or stopped.
        if (topic.id == action.topicId &&
            fragment.hostFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            emojiEffectHelper.play(action.emoji)
        }
    }
}
