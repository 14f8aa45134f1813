package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 直播间内容点击
 */
class LiveContentClickEvent(
    @SerializedName("live_id") val liveId: String?, //当前直播间的 roomId
    @SerializedName("group_id") val groupId: String?, //消息时间
    @SerializedName("type") val type: String, //内容形式
    @SerializedName("message_id") val messageId: String?, //消息 id
    @SerializedName("author_id") val authorId: String?, //作者 id
    @SerializedName("content_type") val contentType: String, //消息类型
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "football_live_content_click"
}
