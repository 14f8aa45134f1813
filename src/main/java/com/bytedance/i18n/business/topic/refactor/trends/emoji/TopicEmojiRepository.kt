/*
 * Fetches a topic's emoji panel and posts emoji actions over HTTP on the IO pool, and parses each
 * reply as a BaseResp envelope. Neither call throws to its caller: every failure becomes a
 * fallback value, null for the panel and false for the action. Callers only need to check that
 * value.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

class TopicEmojiRepository {

    /**
     * Switches to the IO pool so that callers on the main dispatcher are not blocked. The topic id
     * goes in the forum_id query parameter.
     */
    suspend fun fetchPanel(topicId: Long): EmojiPanelResponse? =
        withContext(ThreadPools.io()) {
            val url = CoreUtils.UrlBuilder.from(
                NetworkApiHolder.getApiUrl("/topic/emoji/panel")
            ).addParam("forum_id", topicId.toString()).build()
            try {
                val response = FrameApiClient.getAsString(
                    url
                )
                // The TypeToken keeps the generic BaseResp<EmojiPanelResponse> type, which erasure
                // would strip from a plain class literal.
                GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<EmojiPanelResponse>>(
                    response, object : TypeToken<BaseResp<EmojiPanelResponse>>() {}.type)
                    .let {
                        when {
                            // The 403 permission status is checked before success. A success reply
                            // with null data fails the !! and, like the exceptions thrown here,
                            // ends in the catch below.
                            it.getPermissionStatus() == 403 -> throw ForbiddenException(it.getPermissionStatus())
                            it.isSuccess() -> it.getData()!!
                            else -> throw ServerRespException(errorCode = it.getErrorCode(), response = JsonParser().parse(response))
                        }
                    }
            } catch (ignored: Exception) {
                // Network, parse, forbidden and server errors all end here as null, so the caller
                // cannot tell them apart.
                null
            }
        }

    /**
     * Sends forum_id, emoji_id and action as a JSON POST body, with action defaulting to digg.
     * Returns the reply data's isEnabled() result.
     */
    suspend fun postEmojiAction(topicId: Long, emojiId: Int, action: String = "digg"): Boolean =
        withContext(ThreadPools.io()) {
            val url = CoreUtils.UrlBuilder.from(
                NetworkApiHolder.getApiUrl("/topic/emoji/action")
            ).build()

            val params = JsonObject()
            params.addProperty("forum_id", topicId)
            params.addProperty("emoji_id", emojiId)
            params.addProperty("action", action)

            try {
                val response = FrameApiClient.postJsonString(
                    url, body = params.toString()
                )
                GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<SelectEmojiResp>>(response, object : TypeToken<BaseResp<SelectEmojiResp>>() {}.type)
                    .let {
                        when {
                            it.getPermissionStatus() == 403 -> throw ForbiddenException(it.getPermissionStatus())
                            it.isSuccess() -> it.getData()!!.isEnabled()
                            else -> throw ServerRespException(errorCode = it.getErrorCode(), response = JsonParser().parse(response))
                        }
                    }
            } catch (ignored: Exception) {
                // Any failure, including the 403 and error replies thrown above, returns false.
                false
            }
        }
}
