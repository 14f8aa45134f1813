package com.ss.android.buzz.event.events

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The block list asked to confirm an unblock; it carries the page's event params. */
class BlockListShowEvent(eventParamHelper: EventParamHelper?) : AsyncEvent() {
    init {
        addParams(eventParamHelper)
    }

    override fun getEventName(): String = "block_list_show"
}
