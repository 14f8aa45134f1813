/*
 * Performance event rd_search_refresh_duration that carries the same from, offset and tab name
 * fields as the search action event. It adds a result, an error message and eight Long durations,
 * each defaulting to zero, and it extends PerformanceEvent rather than AsyncEvent.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.PerformanceEvent

/**
 * No duration is computed here; each phase value, such as dns or ttfb, must be measured by the
 * caller, and any phase that is not passed stays 0.
 */
class RdSearchRefreshDurationEvent(
    @SerializedName("from")
    val from: String = "",
    @SerializedName("offset")
    val offset: String = "",
    @SerializedName("tab_name")
    val tabName: String = "",
    @SerializedName("result")
    val result: String = "",
    @SerializedName("error_message")
    val errorMessage: String = "",

    @SerializedName("duration_refresh")
    val durationRefresh: Long = 0L,
    @SerializedName("duration_dns")
    val durationDns: Long = 0L,
    @SerializedName("duration_tcp")
    val durationTcp: Long = 0L,
    @SerializedName("duration_ttfb")
    val durationTtfb: Long = 0L,
    @SerializedName("duration_response")
    val durationResponse: Long = 0L,
    @SerializedName("duration_api")
    val durationApi: Long = 0L,
    @SerializedName("duration_wait")
    val durationWait: Long = 0L,
    @SerializedName("duration_parse")
    val durationParse: Long = 0L
) : PerformanceEvent() {

    override fun getEventName(): String {
        return "rd_search_refresh_duration"
    }
}
