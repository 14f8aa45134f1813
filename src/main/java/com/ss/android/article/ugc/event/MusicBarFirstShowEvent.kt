/*
 * Reports the first display of the music bar, tagged with the trace id, publish type and music
 * type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicBarFirstShowEvent(
        @SerializedName("trace_id")
        val traceId: String,
        @SerializedName("publish_type")
        val publishType: String,
        @SerializedName("music_type")
        val musicType: String
) : AsyncEvent() {
    override fun getEventName() = "rd_music_bar_first_show"
}
