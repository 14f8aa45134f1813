package com.ss.android.buzz.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.CustomAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sends the app log events of leaving an account and of opening a link in a post's text.
 */
interface LogoutEvent {
    fun send(eventName: String) = send(eventName, false)

    /** popPage: whether the page that was open closes with the logout. */
    fun send(eventName: String, popPage: Boolean)

    /** The link click in a post's text, with the params that the click put in. */
    fun report(params: EventParamHelper)
}

@ServiceBinding(LogoutEvent::class)
class LogoutEventImpl : LogoutEvent {
    override fun send(eventName: String, popPage: Boolean) {
        AsyncEventDispatcher.dispatch(CustomAsyncEvent(eventName).putParams(mapOf("pop_page" to popPage)))
    }

    override fun report(params: EventParamHelper) {
        AsyncEventDispatcher.dispatch(CustomAsyncEvent("link_click").putParams(params.getParams()))
    }
}
