/*
 * Async analytics event carrying publish, trace, click, media type, media count and duration data;
 * Gson writes each property under its snake_case key.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

data class FirstSmartHashtagShowEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("media_type")
    val mediaType: String,
    @SerializedName("media_count")
    val mediaCount: Int,
    @SerializedName("duration_ms")
    val durationMs: Long
) : AsyncEvent() {
    /**
     * The fixed name identifies this event, and the properties above travel as its payload.
     */
    override fun getEventName(): String {
        return "rd_first_smart_hashtag_show_from_media"
    }
}
