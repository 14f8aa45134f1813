/*
 * Event for entering a webview page, reporting url_type along with parameters collected at
 * construction.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class WebViewPageEnterEvent(
        helper: EventParamHelper? = null,
        @SerializedName("url_type") val urlType: String = ""
) : AsyncEvent() {
    override fun getEventName() = "enter_webview_page"

    /**
     * Builds mList from common parameters plus, when the helper is not null, the link click
     * position stored as position.
     */
    init {
        //事件的通用参数
        parseParams(helper)
    }
}
