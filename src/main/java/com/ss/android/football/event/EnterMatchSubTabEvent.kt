package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 进入比赛详情页子tab
 */
class EnterMatchSubTabEvent(
    @SerializedName("match_id") val matchId: String,
    @SerializedName("live_id") val liveId: String,
    @SerializedName("sub_tab") val subTab:String,

) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "enter_match_sub_tab"

}
