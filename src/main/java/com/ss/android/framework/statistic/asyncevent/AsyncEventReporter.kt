/*
 * Gives callers several names for one action: every method hands the event to
 * AsyncEventDispatcher.dispatch. The methods that take a context pass it on, and the others pass
 * null. A null event is passed on as is, and dispatch then drops it.
 */
package com.ss.android.framework.statistic.asyncevent

import android.content.Context

/** Reports events to the app log, through AsyncEventDispatcher. */
object AsyncEventReporter {
    @JvmStatic fun report(event: AsyncEvent?) = AsyncEventDispatcher.dispatch(null, event)
    /**
     * The context goes through unchanged, and dispatch does not read it.
     */
    @JvmStatic fun report(context: Context?, event: AsyncEvent?) = AsyncEventDispatcher.dispatch(context, event)
    @JvmStatic fun sendEvent(event: AsyncEvent?) = AsyncEventDispatcher.dispatch(null, event)
    @JvmStatic fun sendWithContext(context: Context?, event: AsyncEvent?) = AsyncEventDispatcher.dispatch(context, event)
    @JvmStatic fun send(event: AsyncEvent?) = AsyncEventDispatcher.dispatch(null, event)
    @JvmStatic fun send(context: Context?, event: AsyncEvent?) = AsyncEventDispatcher.dispatch(context, event)
    @JvmStatic fun sendEvent(context: Context?, event: AsyncEvent?) = AsyncEventDispatcher.dispatch(context, event)
    @JvmStatic fun post(event: AsyncEvent?) = AsyncEventDispatcher.dispatch(null, event)
}
