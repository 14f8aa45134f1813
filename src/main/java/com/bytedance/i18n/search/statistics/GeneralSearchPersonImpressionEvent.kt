package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A person card of the general search results is shown; addMediaSearchParams copies the media ids from eventParams. */
class GeneralSearchPersonImpressionEvent(
    @Transient
    val eventParams: EventParamHelper
) : AsyncEvent() {
    @SerializedName("position")
    private var position: Int? = null
    @SerializedName("impr_rank")
    private var imprRank: Int? = null

    fun setPosition(position: Int?) {
        this.position = position
    }

    fun setImprRank(imprRank: Int?) {
        this.imprRank = imprRank
    }

    override fun getEventName(): String = "general_search_person_show"
}
