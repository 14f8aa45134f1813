/*
 * Async analytics event named "rt_follow_topic_result". It has the same position, topic and
 * forum-label fields as the follow event, plus a result string and a fail_reason that may be null.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 关注话题结果
 *
 */
class FollowTopicResultEvent(
    @SerializedName("position") val position: String,
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("forum_label") val forumLabel: String?,
    @SerializedName("result") val result: String,
    @SerializedName("fail_reason") val failReason: String?
) : AsyncEvent() {
    override fun getEventName(): String = "rt_follow_topic_result"
}
