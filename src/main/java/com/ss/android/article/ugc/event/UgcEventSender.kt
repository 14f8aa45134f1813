package com.ss.android.article.ugc.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sends the posting flow's app-log events, with the given context or the app-wide one.
 */
object UgcEventSender {
    fun send(event: AsyncEvent, context: Context? = null) {
        if (context != null) sendEvent(event, context) else event.send()
    }

    fun sendEvent(event: AsyncEvent) = send(event)
}
