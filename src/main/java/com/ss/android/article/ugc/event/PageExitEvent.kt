/*
 * Event reported as rd_ugc_page_exit with current and nullable next page, trace id, two separate
 * Long durations and a leave count; the class only carries values, which callers supply.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 页面打点
 */
class PageExitEvent (
    @SerializedName("next_page")
    val nextPage: String?,
    @SerializedName("curr_page")
    val currPage: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("stay_duration")
    val stayDuration: Long,
    @SerializedName("leave_cnt")
    val leaveCnt: Int
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_page_exit"
}
