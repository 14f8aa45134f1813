package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How long a successful topic query took, in milliseconds. */
class TopicQueryDurationEvent(
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    override fun eventName(): String = "topic_query_duration"
}
