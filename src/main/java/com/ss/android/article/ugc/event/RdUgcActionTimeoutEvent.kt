/*
 * Describes the "rd_ugc_action_timeout" analytics event for an action name. It carries two Long
 * durations, duration and rd_exe_duration, serialized under their SerializedName keys.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdUgcActionTimeoutEvent(
    @SerializedName("rd_action")
    val rdAction: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("rd_exe_duration")
    val rdExeDuration: Long
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_ugc_action_timeout"
    }
}
