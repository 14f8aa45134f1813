package com.ss.android.article.ugc.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sends the events of the UGC pages, and marks the times that they measure.
 */
object EventReporter {
    @JvmStatic
    fun report(event: AsyncEvent, context: Context?) = AsyncEventDispatcher.dispatch(context, event)

    @JvmStatic
    fun send(event: AsyncEvent, context: Context) = event.send(context)

    @JvmStatic
    fun markTime(helper: EventParamHelper, param: String) = helper.markElapsedTime(param)
}
