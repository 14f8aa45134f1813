/*
 * AsyncEvent for a match card click; matchId and liveId are required Strings, while the nullable
 * matchPeriod, withHighlight and position have no defaults and must be passed explicitly.
 */
package com.ss.android.football.feed.matchcard.analytics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 点击埋点
 */
class MatchCardClickEvent(
    @SerializedName("match_id") val matchId: String,
    @SerializedName("live_id") val liveId: String,
    @SerializedName("match_period") val matchPeriod: String?,
    @SerializedName("highlight_sug") val withHighlight: Int?,
    @SerializedName("position") val position: String?
) : AsyncEvent() {
    override fun eventName(): String = "football_match_card_click"
}
