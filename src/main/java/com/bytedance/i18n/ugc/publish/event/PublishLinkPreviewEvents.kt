package com.bytedance.i18n.ugc.publish.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the user removes the link preview from the post. */
class PublishEntranceEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("entrance_tab") val entranceTab: String?,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("trace_id") val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_link_preview_remove"
}

/** Sent each time the link preview comes into view. */
class PublishShowEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("entrance_tab") val entranceTab: String?,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("trace_id") val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_link_preview_show"
}
