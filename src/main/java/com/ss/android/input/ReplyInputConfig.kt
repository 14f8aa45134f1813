package com.ss.android.input

import com.ss.android.framework.statistic.params.EventParamHelper

/** How a reply input shows: its title, the channel that it reports and its event params. */
class ReplyInputConfig {
    var channel: String? = null

    var title: String? = null
        private set

    var eventParamHelper: EventParamHelper? = null
        private set

    fun setTitle(title: String) {
        this.title = title
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
    }
}
