/*
 * Defines an analytics event that reports edit-page performance (media size, source type, frame
 * rate and system and app memory figures), each serialized by Gson under the snake_case key in its
 * annotation.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EditPerformanceEvent(
        @SerializedName("trace_id") val traceId: String,
        @SerializedName("page_type") val pageType: Int,
        @SerializedName("media_width") val mediaWidth: Int,
        @SerializedName("media_height") val mediaHeight: Int,
        @SerializedName("source_type") val source_type: Int,
        @SerializedName("fps") val fps: Float,
        @SerializedName("system_available_memory") val systemAvailableMemory: Long,
        @SerializedName("system_total_memory") val systemTotalMemory: Long,
        @SerializedName("app_max_memory") val appMaxMemory: Long,
        @SerializedName("app_total_memory") val appTotalMemory: Long,
        @SerializedName("app_free_memory") val appFreeMemory: Long
) : AsyncEvent() {
    /**
     * Fixed event name returned to the AsyncEvent base.
     */
    override fun getEventName(): String = "rd_edit_performance_info"
}
