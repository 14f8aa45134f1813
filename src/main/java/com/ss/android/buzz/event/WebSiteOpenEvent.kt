/*
 * Event for a website being opened, carrying host, referer, path and position, all required
 * non-null strings supplied by the caller.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class WebSiteOpenEvent(
    @SerializedName("host") val host: String,
    @SerializedName("referer") val referer: String,
    @SerializedName("path") val path: String,
    @SerializedName("position") val position: String
) : AsyncEvent() {

  override fun getEventName() = "rd_web_site_open"
}
