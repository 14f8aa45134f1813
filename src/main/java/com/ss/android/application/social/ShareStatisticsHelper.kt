package com.ss.android.application.social

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports the steps of one share request: each event gets the time since the helper was made as
 * load_duration, and the result and error message when they are given.
 */
class ShareStatisticsHelper {
    private val startTime = System.currentTimeMillis()

    fun track(buildEvent: (EventParamHelper) -> AsyncEvent) = track(null, null, buildEvent)

    fun track(result: String?, errMsg: String? = null, buildEvent: (EventParamHelper) -> AsyncEvent) {
        val params = EventParamHelper(null, ShareStatisticsHelper::class.java.name)
        params.put("load_duration", System.currentTimeMillis() - startTime)
        result?.let { params.put("result", it) }
        errMsg?.let { params.put("err_msg", it) }
        AsyncEventDispatcher.dispatch(buildEvent(params))
    }
}
