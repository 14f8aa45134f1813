package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 停留在直播间的各个子tab的时长
 */
class StayMatchSubTabEvent(
    @SerializedName("match_id") val matchId: String,
    @SerializedName("live_id") val liveId: String,
    @SerializedName("sub_tab") val subTab:String,
    @SerializedName("duration") val duration: Long,
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "stay_match_sub_tab"

}
