package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * One load of the trends list from the network: which attempt, its result, how long the request,
 * the parsing and the whole load took, and whether the network was up.
 */
class TrendsLogEvent : AsyncEvent() {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("position")
    var position: String? = null

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("result")
    var result: String? = null

    @SerializedName("request_duration")
    var requestDuration: Long = 0

    @SerializedName("parse_duration")
    var parseDuration: Long = 0

    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("total_duration")
    var totalDuration: Long = 0

    @SerializedName("network_available")
    var networkAvailable: Int = 0

    @SerializedName("error_message")
    var errorMessage: String? = null

    // The names that the multi-list fetcher gives the same values.
    var refreshType: String?
        get() = action
        set(value) { action = value }

    var queryCount: Int
        get() = count
        set(value) { count = value }

    var networkStatus: Int
        get() = networkAvailable
        set(value) { networkAvailable = value }

    override fun eventName(): String = "trends_list_load"
}
