/*
 * Logs that the webview promote card was shown, handing any given helper to addParams in init.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class WebviewPromoteCardShowEvent(helper: EventParamHelper? = null): AsyncEvent() {
    init {
        addParams(helper)
    }
    override fun getEventName() = "webview_promote_card_show"
}
