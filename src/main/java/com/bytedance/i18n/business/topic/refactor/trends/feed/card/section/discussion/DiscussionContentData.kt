/*
 * Holds the text and ids that a discussion content section shows for an article or a comment.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

class DiscussionContentData(
    val content: String? = null,
    val groupId: Long? = null,
    private val itemId: Long? = null,
    val isArticle: Boolean = false,
    val isComment: Boolean = false,
    val commentId: Long? = null,
    val replyId: Long? = null
)
