package com.ss.android.buzz.event.web

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A browser page starts loading [url]; [scenes] is where the page is shown. */
class PageLoadStartEvent(
    @SerializedName("url") val url: String,
    @SerializedName("scenes") val scenes: String
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_load_start"
}

/** A browser page finished loading [url], [duration] ms after it started. */
class PageLoadFinishEvent(
    @SerializedName("url") val url: String,
    @SerializedName("scenes") val scenes: String,
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_load_finish"
}

/** A page failed: [type] is "error" for a failed load and "http_error" for an HTTP error status. */
class WebViewErrorEvent(
    @SerializedName("error_type") val type: String,
    @SerializedName("url") val url: String?,
    @SerializedName("error_code") val code: Int,
    @SerializedName("error_msg") val description: String?,
    @SerializedName("scenes") val scenes: String
) : AsyncEvent() {
    override fun getEventName(): String = "webview_error"
}

/** A browser page opens a video site's page at [host]. */
class YoutubeEnterEvent(helper: EventParamHelper?, @SerializedName("host") val host: String) : AsyncEvent() {
    init {
        addParams(helper)
    }

    override fun getEventName(): String = "youtube_enter"
}

/** A browser page on a video site's [host] closes after [duration] ms. */
class YoutubeStayEvent(
    helper: EventParamHelper?,
    @SerializedName("host") val host: String,
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    init {
        addParams(helper)
    }

    override fun getEventName(): String = "youtube_stay"
}
