/*
 * Holds one vote item view and passes all binding to a presenter that is created once per holder.
 * The presenter gets the view, a child EventParamHelper built from the given helper and named
 * after the presenter class, and the outer card's dispatcher. Full binds and payload-only binds
 * both go through it.
 */
package com.bytedance.i18n.business.trends.videovote

import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteItemModel
import com.bytedance.i18n.business.trends.videovote.presenter.BuzzVideoVotePresenter as BuzzVideoVoteCardItemPresenter
import com.bytedance.i18n.business.trends.videovote.view.BuzzVideoVoteItemView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzVideoVoteItemHolder(view: BuzzVideoVoteItemView, helper: EventParamHelper, outCardActionDispatcher: ActionDispatcher) : com.ss.android.buzz.feed.AbsViewHolder<BuzzVideoVoteItemModel>(view) {
    val presenter = BuzzVideoVoteCardItemPresenter(view, EventParamHelper(helper, BuzzVideoVoteCardItemPresenter::class.java.name), outCardActionDispatcher)

    override fun bindItem(data: BuzzVideoVoteItemModel) {
        presenter.bind(data)
    }

    override fun bindPayloads(data: BuzzVideoVoteItemModel, payloads: Map<Class<*>, List<Any>>) {
        presenter.bindWithPayloads(data, payloads)
    }
}
