/*
 * FeedActionEventBuilderImpl is bound as the FeedActionEventBuilder service; it turns an
 * action-bar change into an event that carries the post's group and item ids.
 */
package com.bytedance.i18n.android.feed.card.base

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

/** Builds the event that tells the cards of a post that one of its action-bar counts changed. */
interface FeedActionEventBuilder {
    fun buildActionEvent(type: IBuzzActionBarContract.ActionType, model: BuzzActionModel, config: ActionEventConfig = ActionEventConfig()): BuzzEvent
}

@ServiceBinding(FeedActionEventBuilder::class)
class FeedActionEventBuilderImpl : FeedActionEventBuilder {
    override fun buildActionEvent(type: IBuzzActionBarContract.ActionType, model: BuzzActionModel, config: ActionEventConfig): BuzzEvent =
        when (type) {
            // Only SHARE_VIEW carries a count: a share count of 12 gives ShareEvent(groupId,
            // itemId, 12L). Every other action type gives a plain BuzzEvent.
            IBuzzActionBarContract.ActionType.SHARE_VIEW -> BuzzEvent.ShareEvent(model.groupId, model.itemId, model.shareNum.toLong())
            else -> BuzzEvent(model.groupId, model.itemId)
        }
}
