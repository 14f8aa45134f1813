/*
 * Event for a website that opened successfully, with host, referer and root media id. Unlike the
 * open event, it has no path or position.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class WebSiteOpenSuccessEvent(
    @SerializedName("host") val host: String,
    @SerializedName("referer") val referer: String,
    @SerializedName("root_media_id") val rootMediaId: String
) : AsyncEvent() {

  override fun getEventName() = "rd_web_site_open_success"
}
