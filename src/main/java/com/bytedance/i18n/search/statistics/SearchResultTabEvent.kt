package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A click on a result of a search result tab; addSearchResultTabParams copies the tab, topic and search ids from eventParams. */
class SearchResultTabEvent(
    @Transient
    val eventParams: EventParamHelper
) : AsyncEvent() {
    @SerializedName("click_type")
    var clickType: String? = null
    @SerializedName("rec_type")
    var recType: String? = null

    override fun getEventName(): String = "search_result_tab_click"
}
