/*
 * AsyncEvent for a match card showing; both ids are required Strings, and withHighlight is an Int
 * written as highlight_sug; the three nullable fields have no defaults.
 */
package com.ss.android.football.feed.matchcard.analytics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 曝光埋点
 */
class MatchCardShowEvent(
    @SerializedName("match_id")
    val matchId: String,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("match_period")
    val matchPeriod: String?,

    @SerializedName("highlight_sug")
    val withHighlight: Int?,

    @SerializedName("position")
    val position: String?
) : AsyncEvent() {
    override fun eventName(): String = "football_match_card_show"
}
