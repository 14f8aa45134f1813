/*
 * Routes an event to one of two sinks by its type; send, sendEvent and sendEventWithContext are
 * aliases that pass their arguments straight to post.
 */
package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import org.greenrobot.eventbus.EventBus

/** Sends an event: one for the app log goes to AsyncEventDispatcher, any other to the default EventBus. */
object BuzzEventBus {
    /**
     * JvmOverloads lets Java callers omit context, which then reaches AsyncEventDispatcher as
     * null.
     */
    @JvmStatic @JvmOverloads
    fun post(event: Any?, context: Context? = null) {
        when (event) {
            // A null event reaches neither sink.
            null -> return
            is AsyncEvent -> AsyncEventDispatcher.dispatch(context, event)
            else -> EventBus.getDefault().post(event)
        }
    }

    @JvmStatic @JvmOverloads fun send(event: Any?, context: Context? = null) = post(event, context)
    @JvmStatic @JvmOverloads fun sendEvent(event: Any?, context: Context? = null) = post(event, context)
    @JvmStatic fun sendEventWithContext(event: Any?, context: Context?) = post(event, context)
}
