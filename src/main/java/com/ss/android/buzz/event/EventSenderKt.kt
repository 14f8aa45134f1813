/*
 * Sends an event through AsyncEventDispatcher, either with a given Context or with the application
 * context from AppContextHolder.
 */
package com.ss.android.buzz.event

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder as AppContextProvider
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

fun AsyncEvent.send() {
  val applicationContext = AppContextProvider.getInstance().getApplicationContext()
  // When no application context is available, let is skipped and nothing is dispatched.
  applicationContext?.let {
    this.send(it)
  }
}

fun AsyncEvent.send(ctx: Context) {
  AsyncEventDispatcher.dispatch(ctx, this)
}
