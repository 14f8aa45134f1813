/*
 * Async analytics event named "rt_follow_topic"; Gson writes its four fields under the snake_case
 * keys in their annotations, and forum_label may be null.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 关注话题事件
 *
 */
class FollowTopicEvent(
    @SerializedName("position") val position: String,
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_type") val topicType: String,
    @SerializedName("forum_label") val forumLabel: String?
) : AsyncEvent() {
    override fun getEventName(): String = "rt_follow_topic"
}
