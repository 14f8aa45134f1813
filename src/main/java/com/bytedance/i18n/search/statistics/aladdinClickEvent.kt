package com.bytedance.i18n.search.statistics

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A click on an aladdin card of the search results; addAladdinClickParams fills in its parameters. */
class aladdinClickEvent : AsyncEvent() {
    override fun getEventName(): String = "aladdin_click"
}
