/*
 * Logs a webview load failure under the rd_webview_load_error name. Every field has a default: the
 * error code falls back to -1 and scene to null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class WebviewLoadErrorEvent(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("error_code")
    val code: Int = -1,
    @SerializedName("description")
    val desc: String = "",
    @SerializedName("scene")
    val scene: String? = null // 来自什么场景
): AsyncEvent() {

    override fun getEventName(): String {
        return "rd_webview_load_error"
    }
}
