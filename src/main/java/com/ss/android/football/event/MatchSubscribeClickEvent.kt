/*
 * AsyncEvent with five optional fields that Gson keys by SerializedName; the ids are Long while
 * timeLeft is a String, and every field defaults to null, so callers may pass any subset.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchSubscribeClickEvent(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("live_id")val liveId: Long? = null,
    @SerializedName("subscribe_tab")val subscribeTab: String? = null,
    @SerializedName("timeleft")val timeLeft: String? = null,
    @SerializedName("subscribe_position")val subscribePosition: String? = null
): AsyncEvent() {
    override fun eventName() = "football_match_subscribe_click"
}
