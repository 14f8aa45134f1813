/*
 * Analytics event named "activity_window_show". It has the same four Gson-serialized fields and
 * keys as ActivityWindowClickEvent, but it has no companion object and only its event name
 * differs.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityWindowShowEvent(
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
        return "activity_window_show"
    }
}
