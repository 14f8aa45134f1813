package com.bytedance.i18n.search.statistics

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A search result category is entered; addCategoryEnterParams fills in its parameters. */
class CategoryEnterEvent : AsyncEvent() {
    override fun getEventName(): String = "enter_category"
}
