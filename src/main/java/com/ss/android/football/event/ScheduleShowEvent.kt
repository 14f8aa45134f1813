/*
 * Reports how the football schedule was shown, with every field nullable and null by default; the
 * Gson key errorType is camelCase, unlike the other keys.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 赛程展示
 */
class ScheduleShowEvent(
    @SerializedName("content_show") val contentShow: Int? = null,
    @SerializedName("position") val position:String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("errorType") val errorType: String? = null,
): AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_schedule_show"

    companion object
}
