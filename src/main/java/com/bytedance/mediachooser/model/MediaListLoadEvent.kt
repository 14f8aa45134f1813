/*
 * Carries counts and timings from one media list load as an async analytics event, with each field
 * tagged by a Gson SerializedName key.
 */
package com.bytedance.mediachooser.model

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * All sixteen constructor values are required and non-null, with no defaults, so a caller must
 * gather every count, time, top file and click source before building the event.
 */
class MediaListLoadEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("image_count")
    val imageCount: Int,
    @SerializedName("video_count")
    val videoCount: Int,
    @SerializedName("image_thumb_count")
    val imageThumbCount: Int,
    @SerializedName("image_thumb_cost_time")
    val imageThumbCostTime: Long,
    @SerializedName("image_filtered_time")
    val imageFilteredTime: Long,
    @SerializedName("image_query_time")
    val imageQueryTime: Long,
    @SerializedName("video_thumb_count")
    val videoThumbCount: Int,
    @SerializedName("video_thumb_cost_time")
    val videoThumbCostTime: Long,
    @SerializedName("video_filtered_time")
    val videoFilteredTime: Long,
    @SerializedName("video_query_time")
    val videoQueryTime: Long,
    @SerializedName("top_file")
    val topFile: String,
    @SerializedName("transform_data_time")
    val transformDataTime: Long,
    @SerializedName("total_time")
    val totalTime: Long,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("gap_time")
    val gapTime: Long
) : AsyncEvent() {
    /**
     * Every instance reports under this one fixed name, whatever its field values.
     */
    override fun getEventName(): String {
        return "rd_media_list_load_first"
    }
}
