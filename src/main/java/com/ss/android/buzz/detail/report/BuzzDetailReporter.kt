package com.ss.android.buzz.detail.report

import com.ss.android.framework.statistic.params.EventParamHelper

/** Fills a detail page's event with the parameters of its page. */
object BuzzDetailReporter {
    fun fillParams(eventParamHelper: EventParamHelper, map: MutableMap<String, Any>) {
        eventParamHelper.getParams().forEach { (key, value) -> if (value != null) map[key] = value }
    }
}
