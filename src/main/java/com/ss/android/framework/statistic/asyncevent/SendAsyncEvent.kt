package com.ss.android.framework.statistic.asyncevent

/** Sends the event to the app log off the caller's thread. */
fun sendAsyncEvent(event: AsyncEvent) = AsyncEventDispatcher.dispatch(null, event)
