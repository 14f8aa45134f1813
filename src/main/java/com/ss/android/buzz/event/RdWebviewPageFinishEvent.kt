/*
 * Event rd_webview_page_finish with a nullable URL and scene, plus a load time that is serialized
 * as duration_cost and defaults to 0.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdWebviewPageFinishEvent(
    // url of this page
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("scene")
    val scene: String? = null,
    @SerializedName("duration_cost")
    val loadTime: Long = 0L
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_webview_page_finish"
    }
}
