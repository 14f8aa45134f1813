/*
 * Reports an algorithm MV request, as the class doc says, through an async event. status and
 * media_cnt are required, while error_msg and duration are nullable.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 算法mv请求
 */
class RdAlgorithmMvRequestEvent(
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("template_id") val templateId: String,
    @SerializedName("status") val status: String,
    @SerializedName("media_cnt") val mediaCount: Int,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("duration") val duration: Long?
) : AsyncEvent() {
    override fun getEventName(): String = "rd_algorithm_mv_request"
}
