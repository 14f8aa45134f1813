package com.ss.android.buzz.event.detail

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Entering a post's detail page, with the page's parameters. */
class DetailEnterEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        addParams(helper)
    }

    fun merge(params: EventParams) {
        putParams(params.toMap())
    }

    override fun eventName(): String = "go_detail"
}

/** Leaving a post's detail page: how long it was shown. */
class DetailStayEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        addParams(helper)
    }

    fun setStaySeconds(seconds: Float) {
        putParams(mapOf("stay_time" to seconds))
    }

    override fun eventName(): String = "stay_page"
}
