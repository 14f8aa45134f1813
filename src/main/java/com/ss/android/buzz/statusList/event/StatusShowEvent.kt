package com.ss.android.buzz.statusList.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Event "status_show": a status card came on screen at [position]. */
class StatusShowEvent(
    @SerializedName("position") val position: String,
    @SerializedName("status_id") val statusId: Long?
) : AsyncEvent() {
    override fun getEventName() = "status_show"
}
