package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * "视频内容展示异常"的监控
 */
class ContentShowErrorEvent(
    @SerializedName("match_id") val matchId: String?=null, //比赛id
    @SerializedName("live_id") val liveId: String?=null, //视频id
    @SerializedName("duration") val duration: Long = 0, //时长
    @SerializedName("live_empty_count") val liveEmptyCount: Int?=null, // 当前视频没有返回值累计次数
    @SerializedName("live_network_error_count") val liveNetworkErrorCount: Int?=null, // 当前视频网络错误累计次数
    @SerializedName("live_error_count") val liveErrorCount: Int?=null, // 当前视频返回值错误累计次数
    @SerializedName("chat_empty_count") val chatEmptyCount: Int?=null, // 当前弹幕没有返回值累计次数
    @SerializedName("chat_network_error_count") val chatNetworkErrorCount: Int?=null, // 当前弹幕网络错误累计次数
    @SerializedName("chat_error_count") val chatErrorCount: Int?=null, // 当前弹幕返回值错误累计次数
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_content_show_error"
}
