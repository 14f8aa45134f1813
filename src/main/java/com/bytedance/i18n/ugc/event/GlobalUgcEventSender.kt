/*
 * Sends and receives UgcEvents over the app's global dispatcher. Registration and removal are both
 * keyed by the UgcEvent class, so each consumer gets only events of that type.
 */
package com.bytedance.i18n.ugc.event

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/**
 * Sends the outcome of posts through the app's global action dispatcher.
 */
@ServiceBinding(UgcEventSender::class)
class GlobalUgcEventSender : UgcEventSender {
    /**
     * Dispatches through GlobalActions; the consumers registered below are the ones that receive
     * the event.
     */
    override fun send(event: UgcEvent) {
        GlobalActions.dispatch(event)
    }

    /**
     * To stop receiving, pass the same consumer instance to unregister.
     */
    override fun register(consumer: HeloActionConsumer<UgcEvent>) {
        GlobalActions.globalDispatcher.registerConsumer(UgcEvent::class.java, consumer)
    }

    override fun unregister(consumer: HeloActionConsumer<UgcEvent>) {
        GlobalActions.globalDispatcher.unregisterConsumer(UgcEvent::class.java, consumer)
    }
}
