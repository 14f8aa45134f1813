/*
 * Reports one call of the video stream interface with the same fields as LiveInfoEvent; only
 * result is required, duration defaults to 0, the rest to null, and errorCode is keyed
 * error_code_str.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 获取视频流接口的监控
 */
class LiveStreamEvent(
    @SerializedName("api_result") val result: String, //接口状态
    @SerializedName("duration") val duration: Long = 0, //接口耗时
    @SerializedName("live_id") val liveId: String?=null, //返回的 video_id
    @SerializedName("page_from") val pageFrom: String?=null, //当前接口所在的页面
    @SerializedName("error_code_str") val errorCode: String?=null, //错误码
    @SerializedName("error_msg") val errorMsg: String?=null, //错误原因
) : AsyncEvent() {
    override fun getEventName(): String = "rd_football_live_stream"
}
