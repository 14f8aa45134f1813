/*
 * AsyncEvent with five nullable fields, all defaulting to null; Gson takes the JSON keys from
 * SerializedName, so errorCode is written as error_code_str and result as api_result.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchSchedulesEvent(
    @SerializedName("api_result") val result: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("error_code_str") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
): AsyncEvent() {
    override fun eventName()="rd_football_match_schedules"
}
