/*
 * Async analytics event named "rt_unfollow_topic_result". It reports the topic id, type and forum
 * label with a result string and a fail_reason that may be null.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class UnfollowTopicResultEvent(
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("forum_label") val forumLabel: String?,
    @SerializedName("result") val result: String,
    @SerializedName("fail_reason") val failReason: String?
) : AsyncEvent() {
    override fun getEventName(): String = "rt_unfollow_topic_result"
}
