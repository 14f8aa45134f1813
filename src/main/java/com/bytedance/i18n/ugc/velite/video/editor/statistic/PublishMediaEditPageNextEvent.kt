/*
 * Describes the publish_media_edit_page_next analytics payload as an async event. Gson names give
 * the JSON keys, and the size fields are nullable so an unknown media size can still be reported.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishMediaEditPageNextEvent(
    @SerializedName("publish_type") val publishType: String,
    // 原始视频宽度
    @SerializedName("width") val originWidth: Int?,
    // 原始视频高度
    @SerializedName("height") val originHeight: Int?,
    // 原始视频宽高比
    @SerializedName("video_size") val originWidthHeightRatio: Float?,
    // 修复后视频宽度
    @SerializedName("fixed_width") val editedWidth: Int?,
    // 修复后视频高度
    @SerializedName("fixed_height") val editedHeight: Int?,
    // 修复后视频宽高比
    @SerializedName("fixed_video_size") val editedWidthHeightRatio: Float?,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String,
    @SerializedName("click_by") val clickBy: String,
    // id
    @SerializedName("trace_id") val traceId: String,
    // 入口
    @SerializedName("enter_page") val enterPage: String
) : AsyncEvent() {
    /**
     * Fixed event name returned for every instance, whatever the field values are.
     */
    override fun getEventName(): String = "publish_media_edit_page_next"
}
