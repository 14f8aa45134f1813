package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The first suggestion row of a query is shown: duration is the time since the query was sent. */
class SugStayEvent(
    @Transient
    val eventParams: EventParamHelper,
    @SerializedName("duration")
    val duration: Long
) : AsyncEvent() {

    override fun getEventName(): String = "sug_stay"
}
