package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The trends list came back empty: the request's log id and the user, to look the request up.
 */
class ErrorLogEvent(
    @SerializedName("log_id") val logId: String?,
    @SerializedName("user_id") val userId: String
) : AsyncEvent() {
    override fun eventName(): String = "trends_list_empty"
}

/**
 * The same event under the name that the multi-list fetcher gives it.
 */
typealias TrendsRequestLogEvent = ErrorLogEvent
