package com.bytedance.i18n.business.topic.general.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A post made from a topic page was shown by its after-post animation. */
class SuccessPostEvent(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("topic_source") val topicSource: String,
    @SerializedName("action") val action: String,
    @SerializedName("group_id") val groupId: String? = null
) : AsyncEvent() {
    override fun getEventName() = "topic_success_post"
}
