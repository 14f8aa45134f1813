package com.bytedance.i18n.business.topic.refactor.trends.admin.repository

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsModel
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/** The server side of a trending topic's admins. */
class TrendsAdminRepository {

    /** The topic's pin review status; without an answer from the server, one with no data. */
    suspend fun checkReviewStatus(param: CheckReviewStatusParam): CheckReviewStatusResp = withContext(ThreadPools.io()) {
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.getApiUrl("/topic/admin/pin/review_status"))
            .addParam("forum_id", param.topicId.toString()).build()
        try {
            val response = FrameApiClient.getAsString(url)
            GsonProvider.getDefaultGson()
                .fromJson<BaseResp<CheckReviewStatusResp>>(response, object : TypeToken<BaseResp<CheckReviewStatusResp>>() {}.type)
                .getData() ?: CheckReviewStatusResp()
        } catch (ignored: Exception) {
            CheckReviewStatusResp()
        }
    }

    /** Whether the server lets the topic run as a trend; false when the call fails. */
    suspend fun checkTrendsEligibility(param: TrendsModel): Boolean = withContext(ThreadPools.io()) {
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.getApiUrl("/topic/trends/eligibility")).build()
        try {
            GsonProvider.getDefaultGson()
                .fromJson<BaseResp<Any>>(FrameApiClient.getAsString(url), object : TypeToken<BaseResp<Any>>() {}.type)
                .isSuccess()
        } catch (ignored: Exception) {
            false
        }
    }

    /** Tells the server the admin guide of the topic has been shown; false when the call fails. */
    suspend fun ackGuideDialog(topicId: Long): Boolean = withContext(ThreadPools.io()) {
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.getApiUrl("/topic/admin/guide/ack")).build()
        val params = JsonObject()
        params.addProperty("forum_id", topicId)
        try {
            val response = FrameApiClient.postJsonString(url, body = params.toString())
            GsonProvider.getDefaultGson()
                .fromJson<BaseResp<Any>>(response, object : TypeToken<BaseResp<Any>>() {}.type)
                .isSuccess()
        } catch (ignored: Exception) {
            false
        }
    }
}
