/*
 * Describes one step of the smart topic pipeline as an async analytics event; Gson serializes each
 * property under its SerializedName key, and the nullable trailing fields default to null so a
 * sender can leave out error text, durations and the enable flag.
 */
package com.bytedance.i18n.ugc.smart

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

data class SmartProcedureEvent(
    /* 发布器 */
    @SerializedName("publish_type")
    val publishType: String,
    /* 媒体唯一id */
    @SerializedName("trace_id")
    val traceId: String,

    @SerializedName("click_by")
    val clickBy: String,

    /* 媒体数量 */
    @SerializedName("media_count")
    val mediaCount: Int,

    /* 媒体类型 */
    @SerializedName("media_type")
    val mediaType: String,

    // 媒体所在发布页面状态
    @SerializedName("publish_page_status")
    val publishPageStatus: String,

    // 数据流状态
    @SerializedName("data_status")
    val dataStatus: String,

    // error msg
    @SerializedName("error_msg")
    val errorMsg: String? = null,

    // 各个阶段的耗时
    @SerializedName("duration")
    val duration: Long? = null,

    // 总耗时
    @SerializedName("total_duration")
    val totalDuration: Long? = null,

    @SerializedName("enable_smart_topic")
    val enableSmartTopic: Int? = null,
) : AsyncEvent() {
    /**
     * Every instance reports under this single event name, whatever its status fields hold.
     */
    override fun getEventName() = "rd_smart_topic_procedure_track"
}
