/*
 * AsyncEvent named rd_football_match_unsubscribe with five nullable, null-defaulting fields,
 * written by Gson under SerializedName keys such as error_code_str for errorCode.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchUnsubscribeEvent(
    @SerializedName("api_result") val result: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("error_code_str") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
): AsyncEvent() {
    override fun eventName()="rd_football_match_unsubscribe"
}
