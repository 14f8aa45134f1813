package com.bytedance.i18n.search.statistics

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A click on a module of a search result tab; addSearchTabParams fills in its parameters. */
class SearchModuleTabEvent : AsyncEvent() {
    override fun getEventName(): String = "search_module_tab_click"
}
