package com.ss.android.application.social

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports how a share (or a request of it) ended, with the time since the reporter was made (the
 * share's start) and the params of the helper that it is given.
 */
class EventReporter(private val eventHelper: EventParamHelper? = null) {
    private val startTime = System.currentTimeMillis()

    fun report(result: String, event: (Map<String, Any?>) -> AsyncEvent) {
        AsyncEventDispatcher.dispatch(event(mapOf("result" to result, "duration" to System.currentTimeMillis() - startTime)))
    }

    /** Reports the start with the event that creator makes. */
    fun setCreator(creator: () -> AsyncEvent) {
        AsyncEventDispatcher.dispatch(creator())
    }

    fun report(result: String, failReason: String, event: (Map<String, Any?>) -> AsyncEvent) =
        report(result) { event(eventHelper?.getParams().orEmpty() + it + ("fail_reason" to failReason)) }
}
