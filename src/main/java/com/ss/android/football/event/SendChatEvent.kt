/*
 * AsyncEvent in which only result is required; duration defaults to 0 rather than null, liveId is
 * a String, and the remaining optional fields default to null.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class SendChatEvent(
    @SerializedName("api_result") val result: String,
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("live_id") val liveId: String? = null,
    @SerializedName("page_from") val pageFrom: String? = null,
    @SerializedName("error_code_str") val errorCode: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
): AsyncEvent() {
    override fun eventName() = "rd_football_send_chat"
}
