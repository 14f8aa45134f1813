package com.bytedance.i18n.business.topic.refactor.trends.feed

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/**
 * Requests for the posts of a trends topic's feed.
 */
class TrendsFeedRepository {

    /**
     * Asks the server to put the post groupId into the feed of topic topicId. True when the server
     * answers with success; a failed request gives false.
     */
    fun fetchTopicGroup(topicId: Long, groupId: Long): Boolean = try {
        val url = CoreUtils.urlBuilder.create(NetworkApiHolder.buildUrl("/topic/group"))
            .addParam("forum_id", topicId)
            .addParam("group_id", groupId)
            .build()
        val resp: BaseResp<Any> = GsonProvider.getDefaultGson()
            .fromJson(FrameApiClient.getAsString(url), object : TypeToken<BaseResp<Any>>() {}.type)
        resp.isSuccess
    } catch (e: Exception) {
        false
    }
}
