package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 直播间展示
 */
class MatchDetailShowEvent(
    @SerializedName("network_enable") val networkEnable: Int? = null,  //网络是否可用
    @SerializedName("match_id") val matchId: String? = null, //当前直播间 match_id
    @SerializedName("live_id") val liveId: String? = null, //当前直播间 video_id
    @SerializedName("position") val position: String? = null, //当前直播间进入方式
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_match_detail_show"
}
