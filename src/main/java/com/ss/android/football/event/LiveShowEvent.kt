package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 视频直播，视频展示
 */
class LiveShowEvent(
    @SerializedName("live_id") val liveId: String?=null, //当前直播间的 roomId
    @SerializedName("duration") val duration: Long = 0, //视频请求展示时长
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_live_show"
}
