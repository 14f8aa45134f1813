package com.ss.android.buzz.event.events

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How long the notification bottom tab stayed shown, in milliseconds. */
class StayNotificationBottomTabEvent : AsyncEvent() {
    fun toStatusBar(to: String) = putParams(mapOf("to_status_bar" to to))

    fun pageType(type: String) = putParams(mapOf("page_type" to type))

    fun enterDuration(duration: Long) = putParams(mapOf("stay_time" to duration))

    override fun getEventName(): String = "stay_notification_bottom_tab"
}
