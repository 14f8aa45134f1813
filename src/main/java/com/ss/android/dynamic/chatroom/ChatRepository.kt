/*
 * Builds chat room requests on the API base url, reads each JSON answer through the default Gson
 * into a BaseResp wrapper, and turns it into the page, state or send result the chat room uses.
 * The three calls share no state and can run in any order.
 */
package com.ss.android.dynamic.chatroom

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.dynamic.chatroom.model.ChatListener
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatPage
import com.ss.android.dynamic.chatroom.model.PageResult
import com.ss.android.dynamic.chatroom.model.PageState
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The chat room's server calls: a room's state, its messages around a cursor, and sending a
 * message. Each runs on the IO pool; a failed call gives a failed answer instead of a throw.
 */
object ChatRepository : ChatApi {
    override suspend fun fetchMessages(roomId: String, direction: Int, cursor: String, type: Int, count: Int): ChatPage =
        withContext(Dispatchers.IO) {
            // The start time is taken before the url is built, so the latency covers the request
            // and the parsing, and the failed path below reports the time spent up to the throw.
            val start = System.currentTimeMillis()
            try {
                val url = UrlBuilder.from(NetworkApiHolder.buildApiUrl("/chat_room/messages"))
                    .addParam("conversation_id", roomId)
                    .addParam("direction", direction)
                    .addParam("cursor", cursor)
                    .addParam("type", type)
                    .addParam("count", count)
                    .build()
                // The anonymous TypeToken keeps the generic argument, so Gson builds a Messages
                // for data instead of a plain map.
                val response = GsonProvider.getDefaultGson().fromJson<BaseResp<Messages>>(
                    FrameApiClient.getAsString(url), object : TypeToken<BaseResp<Messages>>() {}.type
                )
                val data = response.data
                // Success comes from the response's own flag; a missing data object still yields a
                // page, with null messages, pinned entries and interval.
                ChatPage(response.isSuccess, data?.messages, data?.header, data?.interval, System.currentTimeMillis() - start)
            } catch (e: Exception) {
                // Any exception, from the network or from parsing, becomes a failed page that has
                // no messages.
                ChatPage(false, latency = System.currentTimeMillis() - start)
            }
        }

    /** The room's state; a failed call gives no state, with the time it took. */
    suspend fun fetchPage(conversationId: String?, entrance: String?): PageResult = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        val state = try {
            val url = UrlBuilder.from(NetworkApiHolder.buildApiUrl("/chat_room/state"))
                .addParam("conversation_id", conversationId)
                .addParam("entrance", entrance)
                .build()
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<PageState>>(
                FrameApiClient.getAsString(url), object : TypeToken<BaseResp<PageState>>() {}.type
            )
            // A response that parses but reports failure gives no state, the same as a call that
            // threw.
            if (response.isSuccess) response.data else null
        } catch (e: Exception) {
            null
        }
        PageResult(state, System.currentTimeMillis() - start)
    }

    /** Sends a message of [contentType] (1 text, 8 a gif given by its key in [images]) to the room. */
    suspend fun sendMessage(
        text: String,
        messageType: Int,
        conversationId: String,
        contentType: Int,
        images: List<String?>?,
        entrance: String
    ): SendResult = withContext(Dispatchers.IO) {
        try {
            val body = JsonObject().apply {
                addProperty("conversation_id", conversationId)
                addProperty("text", text)
                addProperty("message_type", messageType)
                addProperty("content_type", contentType)
                addProperty("entrance", entrance)
                // The images array is sent only when a list is given; a null key is written as a
                // JSON null.
                images?.let { keys -> add("images", JsonArray().apply { keys.forEach { add(it) } }) }
            }
            // Parsed with the raw BaseResp class, since only the success flag is read.
            val response = GsonProvider.getDefaultGson().fromJson(
                FrameApiClient.postJsonAsString(NetworkApiHolder.buildApiUrl("/chat_room/send"), json = body),
                BaseResp::class.java
            )
            SendResult(response.isSuccess, null)
        } catch (e: Exception) {
            SendResult(false, e)
        }
    }

    /**
     * isSuccess tells whether the send went through; error holds the exception when the call
     * threw, and is null otherwise, including when the server refused the message.
     */
    class SendResult(val isSuccess: Boolean, val error: Exception?)

    private class Messages(
        @SerializedName("messages")
        val messages: List<ChatMessage>? = null,
        @SerializedName("header")
        val header: List<ChatListener>? = null,
        @SerializedName("interval")
        val interval: Long? = null
    )
}
