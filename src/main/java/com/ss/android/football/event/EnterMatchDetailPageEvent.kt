package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 进入比赛详情页
 * position:入口位置
 */
class EnterMatchDetailPageEvent(
    @SerializedName("position") val position:String,
    @SerializedName("match_id") val matchId: String
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "enter_match_detail_page"
}
