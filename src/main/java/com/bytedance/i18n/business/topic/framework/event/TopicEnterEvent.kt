package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The topic page was entered through a page animation: the topic, its type and the animation shown. */
class TopicEnterEvent(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("enter_type") val enterType: String,
    @SerializedName("animation_index") val animationIndex: Int,
    @SerializedName("show_count") val showCount: Int
) : AsyncEvent() {
    override fun eventName(): String = "topic_page_animation_enter"
}
