package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 比赛详情接口的调用
 */
class MatchRoomEvent(
    @SerializedName("api_result") val result: String, //api接口调用结果
    @SerializedName("duration") val duration: Long = 0, //接口耗时
    @SerializedName("match_id") val matchId: String? = null, //当前直播间 match_id
    @SerializedName("error_code_str") val errorCode: String? = null, //错误码
    @SerializedName("error_msg") val errorMsg: String? = null, //错误原因
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_match_room"
}
