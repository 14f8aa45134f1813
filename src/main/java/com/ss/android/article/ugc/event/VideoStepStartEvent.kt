/*
 * Marks the start of a video processing step, keyed by module and step type, with an optional
 * network string.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VideoStepStartEvent(
    @SerializedName("module_key")
    val moduleKey: String,
    @SerializedName("step_type")
    val stepType: String,
    @SerializedName("network")
    val network: String?
): AsyncEvent() {
    override fun getEventName() = "rd_ugc_video_step_start"
}
