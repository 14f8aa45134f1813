/*
 * Event leave_webview_page records a URL type and a duration, which default to empty and zero, and
 * hands an optional helper to parseParams at construction.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 退出 webview 打点
 */
class LeaveWebviewPageEvent(
    helper: EventParamHelper? = null,
    @SerializedName("url_type") val urlType: String = "",
    @SerializedName("duration") val duration: Long = 0L
) : AsyncEvent() {
    init {
        // The helper is not kept as a property; it is only passed to parseParams here, once, while
        // the event is being built.
        parseParams(helper)
    }

    override fun getEventName(): String = "leave_webview_page"
}
