package com.bytedance.i18n.applog.host

import com.bytedance.i18n.applog.versify.EventVerifier
import com.bytedance.i18n.di.ServiceBinding

/** Tells the host that the app log's events are checked at. */
interface EventHostProvider {
    fun getEventHost(): String
}

/** The host that the tester last set through [EventVerifier]. */
@ServiceBinding(EventHostProvider::class)
class EventHostProviderImpl : EventHostProvider {
    override fun getEventHost(): String = EventVerifier().host
}
