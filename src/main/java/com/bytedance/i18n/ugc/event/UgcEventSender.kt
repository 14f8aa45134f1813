package com.bytedance.i18n.ugc.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/**
 * Sends the outcome of posts to the consumers registered for it.
 */
interface UgcEventSender {
    fun send(event: UgcEvent)

    fun sendEvent(event: UgcEvent) = send(event)

    fun register(consumer: HeloActionConsumer<UgcEvent>)

    fun unregister(consumer: HeloActionConsumer<UgcEvent>)
}
