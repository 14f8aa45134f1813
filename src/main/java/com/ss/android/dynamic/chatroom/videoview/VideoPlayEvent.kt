/*
 * Analytics event named video_play that also implements EventRecord, so it can be the record a
 * ToolBarLayer reports to. sendPlayEvent dispatches this event itself, while recordProgress builds
 * a VideoOverEvent that carries the same six identifying fields plus the given percent. The
 * secondary constructor copies those fields from a PureVideoEventModel and leaves them all null
 * when the model is null.
 */
package com.ss.android.dynamic.chatroom.videoview

import com.google.gson.annotations.SerializedName
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.framework.statistic.asyncevent.AsyncEventBase
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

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
) : AsyncEventBase(), EventRecord {
    /** The play event of the video that the page's event model describes. */
    constructor(model: PureVideoEventModel?) : this(
        model?.enterFrom, model?.groupId, model?.mediaId, model?.mediaName, model?.articleVideoDuration, model?.liveId
    )

    override fun sendPlayEvent() = AsyncEventDispatcher.sendEvent(this)

    /** Sends video_over with the percent played. */
    override fun recordProgress(percent: Int?) = AsyncEventDispatcher.sendEvent(
        VideoOverEvent(enterFrom, groupId, mediaId, mediaName, articleVideoDuration, liveId, percent = percent)
    )

    override fun getEventName(): String = "video_play"
}
