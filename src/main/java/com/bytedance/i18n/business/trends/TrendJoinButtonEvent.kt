/*
 * Defines an analytics event named "trend_topic_join_btn_show". The SerializedName annotations fix
 * the Gson JSON keys for its position, type and media fields. The trace_id value is null unless
 * given.
 */
package com.bytedance.i18n.business.trends

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TrendJoinButtonEvent(
    @SerializedName("position")
    val position: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("media_id")
    val mediaId: Long,
    @SerializedName("media_type")
    val mediaType: Int,
    @SerializedName("media_type_name")
    val mediaTypeName: String,
    @SerializedName("trace_id")
    val traceId: String? = null
) : AsyncEvent() {
    override fun eventName(): String {
        return "trend_topic_join_btn_show"
    }
}
