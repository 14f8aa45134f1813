/*
 * Event rd_search_action with from, offset and tab name strings, each defaulting to empty, so a
 * caller can set only the values it has.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdSearchActionEvent(
    @SerializedName("from")
    val from: String = "",
    @SerializedName("offset")
    val offset: String = "",
    @SerializedName("tab_name")
    val tabName: String = ""
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_search_action"
    }
}
