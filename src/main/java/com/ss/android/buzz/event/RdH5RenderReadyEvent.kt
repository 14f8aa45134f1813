/*
 * Event reporting that an H5 page finished rendering, with host, path, referer, a duration and
 * position. Unlike the DOM-ready event, every field defaults to null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdH5RenderReadyEvent(
    @SerializedName("host") val host: String? = null,
    @SerializedName("path") val path: String? = null,
    @SerializedName("referer") val referer: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("position") val position: String? = null
) : AsyncEvent() {

  override fun getEventName() = "rd_h5_render_ready"
}
