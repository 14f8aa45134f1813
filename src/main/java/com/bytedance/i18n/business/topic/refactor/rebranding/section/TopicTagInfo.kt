/*
 * Per-topic values for the tag section: the id, trend info, rank flag and opinion flag.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.ss.android.buzz.TrendingForumInfo

data class TopicTagInfo(
    val topicId: Long,
    val trendInfo: TrendingForumInfo?,
    val isTrendRank: Boolean,
    val isOpinionTopic: Boolean
)
