/*
 * Defines the rd_algorithm_mv_process analytics event as an AsyncEvent. Gson writes each field
 * under its @SerializedName key, and msg is the only field that may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AlgorithmMvProcessEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("algorithm_name")
    val algorithmName: String,
    @SerializedName("process")
    val process: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("msg")
    val msg: String?
) : AsyncEvent() {

    override fun getEventName() = "rd_algorithm_mv_process"

    companion object
}
