package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 视频-卡片点击事件
 */
class LiveCardClickEvent(
    @SerializedName("live_id") val liveId: String, //视频id
    @SerializedName("type") val type: String, //卡片类型
    @SerializedName("card_name") val cardName: String, //卡片名称
    @SerializedName("card_id") val cardId: String, //卡片id
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "football_live_card_click"
}
