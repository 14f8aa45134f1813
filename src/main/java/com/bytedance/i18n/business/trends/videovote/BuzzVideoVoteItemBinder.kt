/*
 * Binds the single vote items shown inside the card. newHolder creates a BuzzVideoVoteItemView for
 * each holder and passes along the shared statistic helper and the card's action dispatcher.
 * onBind registers the item's view with the impression manager and group held in impressionConfig.
 */
package com.bytedance.i18n.business.trends.videovote

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.business.trends.videovote.model.ImpressionHolder
import com.bytedance.i18n.business.trends.videovote.view.BuzzVideoVoteItemView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzVideoVoteItemBinder(
        val statisticHelper: EventParamHelper,
        val cardDispatcher: ActionDispatcher,
        val impressionConfig: ImpressionHolder) : com.ss.android.buzz.feed.AbsViewBinder<BuzzVideoVoteItemModel, BuzzVideoVoteItemHolder>() {

    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoVoteItemHolder =
            BuzzVideoVoteItemHolder(BuzzVideoVoteItemView(parent.context), statisticHelper, cardDispatcher)

    /**
     * A view that is not an ImpressionView is skipped without error, so it records no impression.
     */
    override fun onBind(holder: BuzzVideoVoteItemHolder, item: BuzzVideoVoteItemModel) {
        (holder.itemView as? ImpressionView)?.let { view ->
            impressionConfig.impressionManager.bindImpression(impressionConfig.impressionGroup, item, view)
        }
    }
}
