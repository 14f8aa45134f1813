/*
 * Holds the topic id, forum label and trend info that the trending badge section reads.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.trendingno

import com.ss.android.buzz.TrendingForumInfo

data class TrendingNo(
    val topicId: Long,
    val forumLabel: String?,
    val trendInfo: TrendingForumInfo?
)
