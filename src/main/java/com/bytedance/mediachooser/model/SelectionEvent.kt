package com.bytedance.mediachooser.model

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the chooser closes with its selection: how it closed, what was offered and where it
 * was picked, and how many images, videos and other media were chosen.
 */
class SelectionEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("media_type")
    val mediaType: String,
    @SerializedName("source_tab")
    val sourceTab: String,
    @SerializedName("media_cnt")
    val mediaCount: Int,
    @SerializedName("source_position")
    val sourcePosition: Int,
    @SerializedName("source_category")
    val sourceCategory: String,
    @SerializedName("other_cnt")
    val otherCount: Int,
    @SerializedName("is_original")
    val isOriginal: Int,
    @SerializedName("edited_cnt")
    val editedCount: Int,
    @SerializedName("image_cnt")
    val imageCount: Int,
    @SerializedName("video_cnt")
    val videoCount: Int
) : AsyncEvent() {
    override fun getEventName() = "media_chooser_selection"
}
