/*
 * Analytics event named video_over, reporting that a video finished playing. Gson's SerializedName
 * gives each field its key, and every field defaults to null so that callers can fill in only what
 * they know.
 */
package com.ss.android.dynamic.chatroom.videoview

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/*
视频播放完成
 */
class VideoOverEvent(
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("group_id") val groupId: Long? = null,
    @SerializedName("media_id") val mediaId: String? = null,
    @SerializedName("media_name") val mediaName: String? = null,
    @SerializedName("article_video_duration") val articleVideoDuration: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("percent") val percent: Int? = null
) : AsyncEvent() {
    override fun getEventName(): String = "video_over"
}
