package com.ss.android.football.event

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Sends this event with the application context.
 */
fun AsyncEvent.send(){
    // This always dispatches with the application context from AppContextHolder, never a caller's
    // context.
    AsyncEventDispatcher.dispatch(AppContextHolder.getInstance().getAppContext() as Context, this)
}

/** Sends the event with the application context, as event.send() does. */
@JvmName("sendEvent")
fun send(event: AsyncEvent) = event.send()
