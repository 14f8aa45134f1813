/*
 * Carries ids, counts, like state and the source article or comment for a discussion's interaction
 * row. The var fields can be changed after construction, but the ids and source objects cannot.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment2

class DiscussionInteractiveData(
    val groupId: Long? = null,
    val itemId: Long? = null,
    var commentCount: Int = 0,
    var liked: Boolean = false,
    var diggCount: Int = 0,
    var replyCount: Int = 0,
    var digg: Boolean = false,
    var isCommentItem: Boolean = false,
    var commentTime: Long = 0L,
    var timestamp: Long = 0L,
    var imprId: String? = null,
    val article: ArticleModel? = null,
    val comment: Comment2? = null,
    val followed: Boolean? = null
)
