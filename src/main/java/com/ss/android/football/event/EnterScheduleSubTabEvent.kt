/*
 * Reports entry to a football schedule sub-tab; the tab name is optional and defaults to null.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EnterScheduleSubTabEvent(
    @SerializedName("sub_tab") val subTab: String? = null,
): AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "enter_football_schedule_sub_tab"

}
