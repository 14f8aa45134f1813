package com.ss.android.buzz.webmonitor

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The first load of a browser page: where, on which page and web view, and how long it took. */
class WebViewLoadEvent : AsyncEvent() {
    @SerializedName("host")
    var host: String? = null

    @SerializedName("path")
    var path: String? = null

    @SerializedName("page_name")
    var pageName: String? = null

    @SerializedName("duration")
    var duration: Long? = null

    @SerializedName("webview_kind")
    var webViewKind: String? = null

    override fun getEventName(): String = "webview_load"
}
