package com.ss.android.buzz.share

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A click logged under the name the caller gives. */
class NamedClickEvent(private val name: String) : AsyncEvent() {
    override fun getEventName(): String = name
}
