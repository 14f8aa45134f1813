package com.ss.android.buzz.event.web

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A web page opens at [host] and [path], from [referer] and [enterFrom]. */
class WebPageEnterEvent(
    @SerializedName("host") val host: String,
    @SerializedName("referer") val referer: String,
    @SerializedName("path") val path: String,
    @SerializedName("enter_from") val enterFrom: String
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_enter"
}

/** A web page at [host] has loaded; [rootMediaId] is the account whose page it is. */
class WebPageLoadEvent(
    @SerializedName("host") val host: String,
    @SerializedName("referer") val referer: String,
    @SerializedName("root_media_id") val rootMediaId: String
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_load"
}

/** A browser page opens in its own activity. */
class BrowserShowEvent : AsyncEvent() {
    override fun getEventName(): String = "browser_show"
}

/** The web page asks to leave, [duration] ms after its page began. */
class WebPageExitEvent(
    @SerializedName("host") val host: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("referer") val referer: String,
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_exit"
}

/** The web page finished; [groupId] is the post that the page is about. */
class WebPageCloseEvent(
    @SerializedName("host") val host: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("referer") val referer: String,
    @SerializedName("group_id") val groupId: Long?,
    @SerializedName("enter_from") val enterFrom: String
) : AsyncEvent() {
    override fun getEventName(): String = "webview_page_close"
}
