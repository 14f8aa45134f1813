package com.ss.android.buzz.section.mediacover.presenter

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows an image poll in its cover view and votes for the option a user taps: the vote shows at
 * once and goes to the server's vote endpoint. A poll already voted, or shown inside a repost,
 * takes no vote.
 */
class ImagePollCoverPresenter(
    val view: BuzzImagePollCoverView,
    val eventParamHelper: EventParamHelper,
    val basicLocalConfig: MediaCoverConfig,
    val dispatcher: ActionDispatcher
) {
    private var model: PollCoverModel? = null

    fun reset() {
        model = null
        view.reset()
    }

    fun bind(model: PollCoverModel) {
        this.model = model
        val pollInfo = model.pollInfo ?: return
        view.bindPoll(pollInfo) { onOptionSelected(it) }
    }

    fun onOptionSelected(position: Int) {
        val model = model ?: return
        val pollInfo = model.pollInfo ?: return
        val option = pollInfo.options?.getOrNull(position) ?: return
        if (pollInfo.polled || model.isRepost) return
        option.selected = true
        option.count += 1
        pollInfo.totalCount += 1
        pollInfo.polled = true
        view.bindPoll(pollInfo) { onOptionSelected(it) }
        vote(pollInfo.pollId, option.optionId)
    }
}

/** Sends the vote to the server's vote endpoint, off the main thread. */
internal fun vote(pollId: Long, optionId: Long) {
    CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
        val body = JSONObject().put("vote_id", pollId).put("option_ids", JSONArray().put(optionId))
        runCatching { FrameApiClient.postJsonString(NetworkApiHolder.buildUrl("/vote/do"), body = body.toString()) }
    }
}
