package com.ss.android.buzz.growth.events

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Puts where the user came from under "enter_from"; a null value leaves the event as it is. */
fun AsyncEvent.setEnterFrom(enterFrom: String?) {
    if (enterFrom != null) {
        putParams(mapOf("enter_from" to enterFrom))
    }
}
