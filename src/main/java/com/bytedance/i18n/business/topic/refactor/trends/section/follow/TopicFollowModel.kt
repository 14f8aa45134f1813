package com.bytedance.i18n.business.topic.refactor.trends.section.follow

/**
 * Built by TopicFollowDataParser only when showFollow is 1; forumLabel may be null.
 */
data class TopicFollowModel(
    val topicId: Long,
    val innerForumType: Int?,
    val forumLabel: String?,
    val isFollowed: Boolean
)
