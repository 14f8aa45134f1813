@file:JvmName("EventSenderKt")

package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Sends the event to the app log; the context is optional. */
@JvmOverloads
fun sendEvent(event: AsyncEvent?, context: Context? = null) {
    AsyncEventDispatcher.dispatch(context, event)
}

@JvmName("sendEventTo")
fun AsyncEvent.sendEvent(context: Context? = null) {
    AsyncEventDispatcher.dispatch(context, this)
}

/** Sends the event to the app log with the context it happened in. */
fun sendEventWithContext(event: AsyncEvent?, context: Context?) {
    AsyncEventDispatcher.dispatch(context, event)
}

fun sendBuzzEvent(event: AsyncEvent?) {
    AsyncEventDispatcher.dispatch(null, event)
}
