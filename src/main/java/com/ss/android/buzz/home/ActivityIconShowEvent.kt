/*
 * Defines an AsyncEvent whose reported event name is activity_icon_show.
 */
package com.ss.android.buzz.home

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityIconShowEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "activity_icon_show"
    }
}
