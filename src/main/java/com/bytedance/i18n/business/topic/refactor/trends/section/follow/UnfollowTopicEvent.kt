/*
 * Async analytics event named "rt_unfollow_topic". Unlike the follow event it has no position,
 * only the topic id, the type and a forum label that may be null.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class UnfollowTopicEvent(
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("forum_label") val forumLabel: String?
) : AsyncEvent() {
    override fun getEventName(): String = "rt_unfollow_topic"
}
