/*
 * Provides ways to hand an AsyncEvent to AsyncEventDispatcher. The context is either the
 * application context taken from AppContextHolder or one supplied by the caller, which may be
 * null.
 */
@file:JvmName("EventSendKt")

package com.ss.android.article.ugc.event

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

fun AsyncEvent.send() {
    val context = AppContextHolder.instance().context() as Context
    AsyncEventDispatcher.dispatch(context, this)
}

/**
 * The explicit JVM name keeps this static from clashing with the extension send(), which also
 * compiles to a static taking one AsyncEvent.
 */
@JvmName("sendAsyncEvent")
fun send(event: AsyncEvent) = event.send()

/** Dispatches with the given context; a null context leaves the choice to the dispatcher. */
fun sendEvent(event: AsyncEvent, context: Context? = null) {
    AsyncEventDispatcher.dispatch(context, event)
}

/**
 * Renamed for the JVM because the top-level sendEvent(event, context) already has this static
 * signature.
 */
@JvmName("sendEventWith")
fun AsyncEvent.sendEvent(context: Context?) = sendEvent(this, context)
