package com.bytedance.i18n.business.topic.refactor.trends.section.follow

/**
 * Built by TopicFollowDataParser only when showFollow is 1, from the topic's inner forum type and forum label; topicLabel may be null.
 */
data class TopicFollowModel(
    val topicId: Long,
    val topicType: Int?,
    val topicLabel: String?,
    val isFollowed: Boolean
)
