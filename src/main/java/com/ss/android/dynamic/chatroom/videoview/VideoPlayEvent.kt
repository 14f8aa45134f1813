package com.ss.android.dynamic.chatroom.videoview

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEventBase

/*
视频起播
 */
class VideoPlayEvent(
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("group_id") val groupId: Long? = null,
    @SerializedName("media_id") val mediaId: String? = null,
    @SerializedName("media_name") val mediaName: String? = null,
    @SerializedName("article_video_duration") val articleVideoDuration: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null
) : AsyncEventBase() {
    /**
     * Reported as "video_play". It has the same fields as VideoOverEvent minus duration and
     * percent.
     */
    override fun getEventName(): String = "video_play"
}
