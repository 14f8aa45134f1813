/*
 * AsyncEvent named rd_football_match_subscribe; its five nullable fields default to null, and Gson
 * writes them under SerializedName keys, such as api_result for result.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchSubscribeEvent(
    @SerializedName("api_result") val result: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("error_code_str") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
): AsyncEvent() {
    override fun eventName()="rd_football_match_subscribe"
}
