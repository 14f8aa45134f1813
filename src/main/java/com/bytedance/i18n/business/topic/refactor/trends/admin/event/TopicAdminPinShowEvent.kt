package com.bytedance.i18n.business.topic.refactor.trends.admin.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The page that pins posts of a topic was shown; enterFrom names where it was opened from. */
class TopicAdminPinShowEvent(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("enter_from") val enterFrom: String
) : AsyncEvent() {
    override fun getEventName(): String = "rt_show_topic_pin_page"
}
