/*
 * Posts the reader's chosen option to /topic/opinion/select as a JSON body with forum_id and
 * option_id. It runs on viewModelScope with the IO pool, so the post is cancelled with the
 * ViewModel. Nothing is returned or reported.
 */
package com.bytedance.i18n.business.topic.refactor.trends.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/** Sends the reader's choice on an opinion topic to the server. */
class TopicOpinionViewModel : ViewModel() {

    fun submitOpinion(topicId: Long, optionId: Long) {
        viewModelScope.launch(ThreadPools.io()) {
            val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.getApiUrl("/topic/opinion/select")).build()
            val params = JsonObject()
            // The topic id is sent under forum_id.
            params.addProperty("forum_id", topicId)
            params.addProperty("option_id", optionId)
            try {
                // Any failure is swallowed, so the caller never learns whether the choice was
                // stored.
                FrameApiClient.postJsonString(url, body = params.toString())
            } catch (ignored: Exception) {
            }
        }
    }
}
