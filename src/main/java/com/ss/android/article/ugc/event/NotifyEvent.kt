package com.ss.android.article.ugc.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sends the event with the app-wide context, as send() does.
 */
fun notifyEvent(event: AsyncEvent) = event.send()
