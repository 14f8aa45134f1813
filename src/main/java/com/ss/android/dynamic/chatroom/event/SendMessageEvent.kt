package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A message sent in a chat room: whether it went through, and what it held (emoji, a gif key or a
 * local picture).
 */
class SendMessageEvent(
    @SerializedName("live_id") val liveId: String,
    @SerializedName("result") val result: String,
    @SerializedName("origin") val origin: String
) : AsyncEvent() {
    override fun getEventName(): String = "football_chat_send_message"
}

/** A message sent with a topic in a chat room, and whether it went through. */
class SendTopicEvent(
    @SerializedName("topic") val topic: String,
    @SerializedName("result") val result: String
) : AsyncEvent() {
    override fun getEventName(): String = "football_chat_send_topic"
}
