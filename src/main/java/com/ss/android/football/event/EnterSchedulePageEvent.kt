/*
 * Reports entry to the football schedule page, carrying an optional entry position under the Gson
 * key position.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EnterSchedulePageEvent(
    @SerializedName("position") val enterPosition:String? = null,
): AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "enter_football_schedule_page"

}
