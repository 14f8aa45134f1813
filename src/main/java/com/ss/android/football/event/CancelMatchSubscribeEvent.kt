/*
 * Reports that a football match subscription was cancelled, with every field optional and null by
 * default.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * subscribeTab is the only var property, so callers may set it after building the event.
 */
class CancelMatchSubscribeEvent(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("subscribe_tab") var subscribeTab: String? = null,
    @SerializedName("timeleft") val timeLeft: String? = null, //卡片倒计时
    @SerializedName("subscribe_position") val subscribePosition: String? = null
) : AsyncEvent() {
    override fun getEventName(): String = "cancel_football_match_subscribe"
}
