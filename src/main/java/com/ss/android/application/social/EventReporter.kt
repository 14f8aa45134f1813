package com.ss.android.application.social

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Reports how a share ended, with the time since the reporter was made (the share's start). */
class EventReporter {
    private val startTime = System.currentTimeMillis()

    fun report(result: String, event: (Map<String, Any?>) -> AsyncEvent) {
        AsyncEventDispatcher.dispatch(event(mapOf("result" to result, "duration" to System.currentTimeMillis() - startTime)))
    }
}
