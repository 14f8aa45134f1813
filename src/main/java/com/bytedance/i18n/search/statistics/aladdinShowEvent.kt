package com.bytedance.i18n.search.statistics

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** An aladdin card of the search results is shown; addAladdinShowParams fills in its parameters. */
class aladdinShowEvent : AsyncEvent() {
    override fun getEventName(): String = "aladdin_show"
}
