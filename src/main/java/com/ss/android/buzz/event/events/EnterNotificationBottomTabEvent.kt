package com.ss.android.buzz.event.events

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The notification bottom tab was entered; it carries the page's event params. */
class EnterNotificationBottomTabEvent(eventParamHelper: EventParamHelper?) : AsyncEvent() {
    init {
        addParams(eventParamHelper)
    }

    fun fromStatusBar(from: String) = putParams(mapOf("from_status_bar" to from))

    override fun getEventName(): String = "enter_notification_bottom_tab"
}
