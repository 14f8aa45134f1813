/*
 * Plain immutable holder for what the article tag cell binds: publish info, author op info,
 * impression counts, one super topic preview, tags and whether the follow hint is shown.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.UserOpInfo
import com.ss.android.buzz.comment.Comment2

/**
 * As built by mapToArticleTagData, rank is always -1, and the nullable fields stay null when the
 * article lacks them.
 */
class ArticleTagData(val itemId: Long,
                     val parentId: Long?,
                     val rank: Int,
                     val formatPublishTime: String,
                     val authorInfo: UserOpInfo?,
                     val impressionCount: Long,
                     val formatImpressionCount: String,
                     val superTopic: SuperTopicPreview?,
                     val tags: List<Comment2?>?,
                     val shouldShowFollow: Boolean)
