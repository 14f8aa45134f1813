/*
 * Reports first-frame timing for the publish edit page. Unlike the other events in this package,
 * it extends RdAsyncEvent instead of AsyncEvent.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.RdAsyncEvent

/**
 * Durations are Longs, while page type, is_hard_code, frame rate and player width and height are
 * Ints. Only publish_type, click_by and mv_template_id may be null, so callers must supply every
 * other value, including mv_download_duration.
 */
class RdPublishEditPageFirstFrameEvent(
    @SerializedName("first_frame_duration") val firstFrameDuration: Long,
    @SerializedName("player_load_duration") val playerLoadDuration: Long, // 播放器加载时长
    @SerializedName("page_type") val pageType: Int,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("is_hard_code") val isHardCode: Int,
    @SerializedName("player_frame_rate") val playerFrameRate: Int,
    @SerializedName("player_width") val playerWidth: Int,
    @SerializedName("player_height") val playerHeight: Int,
    @SerializedName("mv_download_duration") val mvDownloadDuration: Long,
    @SerializedName("mv_template_id") val mvTemplateId: String?
) : RdAsyncEvent() {
    override fun getEventName(): String = "rd_publish_edit_page_first_frame"
}
