package com.ss.android.application.article.share.tracking

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A step of a share that the share SDK reports, under the step's name, with the share's params. */
class ShareReportEvent(@Transient private val eventName: String, params: Map<String, Any?>) : AsyncEvent() {
    init {
        putParams(params)
    }

    override fun eventType(): String = eventName
}
