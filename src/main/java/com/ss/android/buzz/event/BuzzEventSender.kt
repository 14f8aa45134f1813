package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Sends app log events, with the given context where there is one.
 */
object BuzzEventSender {
    fun send(event: AsyncEvent) = AsyncEventDispatcher.send(event)

    fun send(event: AsyncEvent, context: Context?) = AsyncEventDispatcher.send(context, event)
}
