/*
 * AsyncEvent in which result and closeType are required, duration defaults to 0 and both error
 * fields default to null, so a caller can pass only the two required values.
 */
package com.ss.android.football.feed.matchcard.analytics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CloseMatchCardEvent(
    @SerializedName("api_result") val result: String,
    @SerializedName("close_type") val closeType: String,
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("error_code_str") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) : AsyncEvent() {
    override fun eventName(): String = "rd_football_close_match_card"
}
