package com.ss.android.framework.statistic.asyncevent

import android.content.Context
import android.util.Log
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder

/**
 * Sends events to the app log: off the caller's thread, each event is written with its name and
 * parameters. The callers name sending in several ways; the context is optional to all of them.
 */
object AsyncEventDispatcher {
    private const val TAG = "AsyncEvent"

    @JvmStatic
    fun dispatch(context: Context?, event: AsyncEvent?) {
        event ?: return
        if ((event as? SuppressibleAsyncEvent)?.isSuppressed() == 1) return
        ExecutorHolder.backgroundExecutor.execute {
            try {
                event.contentHandler("${event.getEventName()} ${event.toJson()}")
            } catch (e: Exception) {
                Log.e(TAG, "can't write ${event.javaClass.name}", e)
            }
        }
    }

    @JvmStatic fun dispatch(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun send(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun send(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun sendEvent(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun sendEvent(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun post(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun emit(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun dispatchEvent(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun onEventWithoutContext(event: AsyncEvent?) = dispatch(null, event)
    @JvmStatic fun sendWithContext(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun handle(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun onEvent(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun dispatchWithContext(context: Context?, event: AsyncEvent?) = dispatch(context, event)
    @JvmStatic fun postWithContext(context: Context?, event: AsyncEvent?) = dispatch(context, event)
}

/** Sends this event off the caller's thread, as AsyncEventDispatcher does. */
fun AsyncEvent.sendByAsync() = AsyncEventDispatcher.dispatch(null, this)
