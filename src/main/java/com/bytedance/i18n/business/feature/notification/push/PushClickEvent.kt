/*
 * Sends one push_message_open event through AsyncEventDispatcher on each call to
 * sendPushClickedEvent. The event carries only its name and no data from the message.
 */
package com.bytedance.i18n.business.feature.notification.push

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Reports that the user opened a push message.
 */
interface PushClickEvent {
    fun sendPushClickedEvent()
}

@ServiceBinding(PushClickEvent::class)
class PushClickEventSender : PushClickEvent {
    private class PushOpenedEvent : AsyncEvent() {
        override fun getEventName(): String = "push_message_open"
    }

    override fun sendPushClickedEvent() {
        AsyncEventDispatcher.send(PushOpenedEvent())
    }
}
