/*
 * Event that records a first-frame duration with a trace ID and a publish type, all required,
 * under the names first_frame_duration, trace_id and publish_type.
 */
package com.bytedance.i18n.ugc.event.tech

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * layout前缀监控事件
 *
 */
class UgcLayoutFirstFrameEvent(
    @SerializedName("first_frame_duration") val firstFrameDuration: Long,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("publish_type") val publishType: String
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_layout_first_frame" // 埋点名固定
}
