/*
 * Carries the inputs that TrendsTopicNameSection uses to pick a display style.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.topicname

import com.ss.android.buzz.TrendingForumInfo

data class TopicNameStyle(
    val topicName: String,
    val trendInfo: TrendingForumInfo?,
    val isTrendRank: Boolean //热度排名
)
