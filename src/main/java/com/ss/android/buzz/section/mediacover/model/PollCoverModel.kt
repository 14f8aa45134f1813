package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.PollInfo

/**
 * The media of a poll card: the poll of the article, and the topic its votes count for.
 */
class PollCoverModel(
    groupId: Long,
    itemId: Long,
    val pollInfo: PollInfo?,
    article: ArticleModel,
    val isRepost: Boolean = false,
    val pollTopicId: Long = groupId
) : BaseCoverModel(groupId, itemId, null, article)
