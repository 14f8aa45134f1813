/*
 * Event reporting that an H5 page's DOM is ready, with host, path, referer, webview creation time
 * and position. Defaults are empty strings and zero, though null is accepted.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdH5DomReadyEvent(
    @SerializedName("host") val host: String? = "",
    @SerializedName("path") val path: String? = "",
    @SerializedName("referer") val referer: String? = "",
    @SerializedName("webview_create_time") val webViewCreateTime: Long? = 0,
    @SerializedName("position") val position: String? = ""
) : AsyncEvent() {

  override fun getEventName() = "rd_h5_dom_ready"
}
