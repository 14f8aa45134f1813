package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A click on a result of a search tab at a position of the list; the tab, topic and search ids are in eventParams. */
class SearchTabEvent(
    @Transient
    val eventParams: EventParamHelper
) : AsyncEvent() {
    @SerializedName("click_type")
    var clickType: String? = null
    @SerializedName("position")
    var position: Int? = null
    @SerializedName("rec_type")
    var recType: String? = null

    override fun getEventName(): String = "search_tab_click"
}
