/*
 * Reports when music bar data is first ready, with the trace id, publish type, music type and a
 * duration held as a Long.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicBarDataFirstReadyEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("music_type")
    val musicType: String,
    @SerializedName("duration")
    val duration: Long
) : AsyncEvent() {
    override fun getEventName() = "rd_music_bar_data_first_ready"
}
