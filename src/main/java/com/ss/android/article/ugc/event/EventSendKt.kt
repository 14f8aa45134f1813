package com.ss.android.article.ugc.event

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Dispatches with the app-wide context; the cast throws if it is not a Context.
 */
fun AsyncEvent.send() {
    val context = AppContextHolder.instance().context() as Context
    AsyncEventDispatcher.dispatch(context, this)
}

@JvmName("sendAsyncEvent")
fun send(event: AsyncEvent) = event.send()
