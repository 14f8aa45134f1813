package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A chat message shown in the list; the same fields as ChatClickEvent.
 */
class ChatEventData(
    @SerializedName("live_id") val liveId: String?, //当前直播间的 roomId
    @SerializedName("position") val position: String, //所在位置
    @SerializedName("content_type") val contentType: String, //消息类型
    @SerializedName("is_pin") val isPin: Int, //是否置顶消息
    @SerializedName("extra") val extra: String,
    @SerializedName("message_id") val messageId: String? //消息 id
) : AsyncEvent() {
    override fun getEventName(): String = "football_chat_content_show"
}
