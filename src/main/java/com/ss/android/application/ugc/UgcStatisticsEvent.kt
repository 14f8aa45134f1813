package com.ss.android.application.ugc

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A statistics event of the posting module, sent under the name the module gives it. */
open class UgcStatisticsEvent(@Transient private val eventTag: String) : AsyncEvent() {
    override fun getEventName(): String = eventTag
}

/** The same event for the posting module's secondary statistics; it is filled and sent alike. */
class UgcSecondaryStatisticsEvent(eventTag: String) : UgcStatisticsEvent(eventTag)
