package com.ss.android.buzz.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Posts the event to the app log, with no context. */
fun postEvent(event: AsyncEvent) = sendEvent(event)
