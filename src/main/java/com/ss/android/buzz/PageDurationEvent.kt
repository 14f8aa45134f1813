package com.ss.android.buzz

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.google.gson.annotations.SerializedName

/**
 * How long the main page stayed started, in milliseconds.
 */
class PageDurationEvent(@SerializedName("duration") val duration: Long) : AsyncEvent() {
    override fun getEventName() = "main_page_duration"
}
