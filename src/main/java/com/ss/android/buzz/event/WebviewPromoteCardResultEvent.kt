/*
 * Logs the result of the webview promote card. The helper, null unless given, goes to addParams
 * during construction, and result is nullable as well.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class WebviewPromoteCardResultEvent(
    helper: EventParamHelper? = null,
    /**show/cancel/complete/fail/jump*/
    @SerializedName("result")
    val result: String? = null
): AsyncEvent() {
    init {
        addParams(helper)
    }
    override fun getEventName() = "webview_promote_card_result"
}
