package com.ss.android.buzz.section.mediacover.presenter

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows a text poll in its cover view and votes for the option a user taps: the vote shows at
 * once and goes to the server's vote endpoint. A poll already voted, or shown inside a repost,
 * takes no vote.
 */
class BuzzTextPollCoverPresenter(
    view: TextPollCoverContract.TextPollCoverView,
    eventParamHelper: EventParamHelper,
    basicLocalConfig: BasicLocaleConfig,
    dispatcher: ActionDispatcher
) : BaseMediaCoverPresenter<PollCoverModel, TextPollCoverContract.TextPollCoverPresenter, TextPollCoverContract.TextPollCoverView, BasicLocaleConfig>(
    view, basicLocalConfig, eventParamHelper, dispatcher
), TextPollCoverContract.TextPollCoverPresenter {

    init {
        view.presenter = this
    }

    /** The section's view is bound: the cover takes taps from now on. */
    fun onBindView() = enableView()

    override fun setCoverIndex(index: Int) = mView.setCoverWidth(index)

    override fun onItemClicked(itemView: View, itemPos: Int) {
        val model = data ?: return
        val pollInfo = model.pollInfo ?: return
        val option = pollInfo.options?.getOrNull(itemPos) ?: return
        if (pollInfo.polled || model.isRepost) return
        option.selected = true
        option.count += 1
        pollInfo.totalCount += 1
        pollInfo.polled = true
        mView.renderModel(model)
        vote(pollInfo.pollId, option.optionId)
    }
}
