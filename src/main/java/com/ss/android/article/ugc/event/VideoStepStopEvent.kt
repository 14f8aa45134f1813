/*
 * Marks the end of a video processing step with its duration, an integer cache-hit flag and step
 * type. The network and error message are optional and default to null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VideoStepStopEvent(
    @SerializedName("module_key")
    val moduleKey: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("hit_cache")
    val hitCache: Int,
    @SerializedName("step_type")
    val stepType: String,
    @SerializedName("network")
    val network: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null
): AsyncEvent() {
    override fun getEventName() = "rd_ugc_video_step_stop"
}
