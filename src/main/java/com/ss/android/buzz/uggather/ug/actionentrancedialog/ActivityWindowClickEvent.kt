/*
 * Analytics event logged under the name "activity_window_click". Gson writes its four string
 * fields under the keys url, type, activity_name and pop_id, and url stays reassignable after
 * construction.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityWindowClickEvent(
    @SerializedName("url")
    @JvmField
    var url: String,
    @SerializedName("type")
    @JvmField
    val type: String,
    @SerializedName("activity_name")
    @JvmField
    val activityName: String,
    @SerializedName("pop_id")
    @JvmField
    val popId: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "activity_window_click"
    }

    companion object
}
