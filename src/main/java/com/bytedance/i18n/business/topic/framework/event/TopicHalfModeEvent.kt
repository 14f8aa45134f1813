package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A half-screen topic page was dragged to full screen: where it was opened from, the topic and its tab. */
class TopicHalfModeEvent(
    @SerializedName("position") val position: String?,
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("topic_type") val topicType: String?,
    @SerializedName("is_top") val isTop: String,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("enter_tab") val enterTab: String?
) : AsyncEvent() {
    override fun eventName(): String = "topic_half_mode_fullscreen"
}
