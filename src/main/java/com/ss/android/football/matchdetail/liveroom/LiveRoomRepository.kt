/*
 * Both calls build a URL with query parameters from the API base, fetch it as a string through
 * FrameApiClient, and parse a BaseResp wrapper with Gson and a TypeToken. Exceptions from the
 * request or parsing are caught. fetchMatchDetail falls back to a blank model and stamps the
 * elapsed milliseconds on whatever it returns. fetchMessages wraps the outcome in a ChatResponse,
 * marking failure with false and still reporting the cost.
 */
package com.ss.android.football.matchdetail.liveroom

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatResponse
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The match detail page's server calls: the match itself, and the live room's messages around a
 * cursor. Each runs on the IO pool; a failed call gives an empty match or a failed page, with the
 * time it took.
 */
object LiveRoomRepository {
    suspend fun fetchMatchDetail(matchId: String): FootballMatchDetailModel = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        // An exception, an unsuccessful response or a null data field all end in a fresh
        // FootballMatchDetailModel through the elvis below.
        val model = try {
            val url = UrlBuilder.from(NetworkApiHolder.buildApiUrl("/football/match_detail"))
                .addParam("match_id", matchId)
                .build()
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<FootballMatchDetailModel>>(
                FrameApiClient.getAsString(url), object : TypeToken<BaseResp<FootballMatchDetailModel>>() {}.type
            )
            if (response.isSuccess) response.data else null
        } catch (e: Exception) {
            null
        } ?: FootballMatchDetailModel()
        // The start time is taken before the request, so failed attempts are timed too. For
        // example, a call started at 1000 ms that fails at 1350 ms records 350.
        model.duration = System.currentTimeMillis() - start
        model
    }

    suspend fun fetchMessages(matchId: String, liveId: String, direction: Int, cursor: String, type: Int, count: Int): ChatResponse =
        withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            try {
                val url = UrlBuilder.from(NetworkApiHolder.buildApiUrl("/football/live_messages"))
                    .addParam("match_id", matchId)
                    .addParam("live_id", liveId)
                    .addParam("direction", direction)
                    .addParam("cursor", cursor)
                    .addParam("type", type)
                    .addParam("count", count)
                    .build()
                val response = GsonProvider.getDefaultGson().fromJson<BaseResp<Messages>>(
                    FrameApiClient.getAsString(url), object : TypeToken<BaseResp<Messages>>() {}.type
                )
                // Success follows the server flag alone; messages and the anchor index may still
                // be null when data is missing.
                ChatResponse(response.isSuccess, response.data?.messages, response.data?.anchorIndex, System.currentTimeMillis() - start)
            } catch (e: Exception) {
                ChatResponse(false, cost = System.currentTimeMillis() - start)
            }
        }

    /**
     * The Gson target for the data field of the messages response; fields absent from the JSON
     * stay null.
     */
    private class Messages(
        @SerializedName("messages")
        val messages: List<ChatMessage>? = null,
        @SerializedName("anchor_index")
        val anchorIndex: Int? = null
    )
}
