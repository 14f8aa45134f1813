package com.ss.android.application.social

import android.os.SystemClock
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports the start and the end of one piece of share work, each as the event that the caller
 * builds from the shared parameters; the end carries the result, the error and the time taken.
 */
class ShareTracker(private val eventParamHelper: EventParamHelper = EventParamHelper(null, "ShareTracker")) {
    private var startTime = 0L

    fun start(event: (EventParamHelper) -> AsyncEvent) {
        startTime = SystemClock.elapsedRealtime()
        AsyncEventDispatcher.dispatch(event(eventParamHelper))
    }

    fun end(result: String, errorMsg: String, event: (EventParamHelper) -> AsyncEvent) {
        eventParamHelper.putValue("result", result)
        eventParamHelper.putValue("error_msg", errorMsg)
        eventParamHelper.putValue("duration", SystemClock.elapsedRealtime() - startTime)
        AsyncEventDispatcher.dispatch(event(eventParamHelper))
    }
}
