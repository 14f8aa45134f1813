package com.ss.android.application.article.share.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How a share ended (success, fail or cancel) and how long it took, with the share's event params. */
class ShareResultEvent(result: Map<String, Any?>, eventMap: Map<String, Any?>) : AsyncEvent() {
    override fun eventName(): String = "share_result"

    init {
        addParams(eventMap)
        addParams(result)
    }
}
