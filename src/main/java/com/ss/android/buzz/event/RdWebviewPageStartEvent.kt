/*
 * Event rd_webview_page_start with a nullable URL and scene, both null by default; unlike the
 * finish event, it has no timing field.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdWebviewPageStartEvent(
    // url of this page
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("scene")
    val scene: String? = null
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_webview_page_start"
    }
}
