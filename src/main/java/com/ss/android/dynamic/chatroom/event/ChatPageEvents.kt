package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The chat room page opened: the topic it belongs to and the page it was opened from. */
class ChatPageEnterEvent : AsyncEvent() {
    @SerializedName("topic_id")
    private var topicId: String? = null
    @SerializedName("from_type")
    private var fromType: String? = null

    fun topicId(topicId: String) {
        this.topicId = topicId
    }

    fun fromType(fromType: String) {
        this.fromType = fromType
    }

    override fun getEventName(): String = "chat_room_enter"
}

/** The chat room left: how many messages were shown and how long it was open. */
class ChatStayEvent(
    @SerializedName("message_count") val messageCount: Int,
    @SerializedName("duration") val duration: Long,
    @SerializedName("live_id") val liveId: String
) : AsyncEvent() {
    override fun getEventName(): String = "football_chat_stay"
}

/** A match's chat room switched between all messages (0) and the highlighted ones (1). */
class ChatSendEvent(
    @SerializedName("live_id") val liveId: String,
    @SerializedName("is_highlight") val isHighlight: Int
) : AsyncEvent() {
    override fun getEventName(): String = "football_chat_switch"
}

/** A topic's chat room switched between all messages (0) and the highlighted ones (1). */
class ChatSuperTopicSendEvent(
    @SerializedName("live_id") val liveId: String,
    @SerializedName("is_highlight") val isHighlight: Int
) : AsyncEvent() {
    override fun getEventName(): String = "super_topic_chat_switch"
}
