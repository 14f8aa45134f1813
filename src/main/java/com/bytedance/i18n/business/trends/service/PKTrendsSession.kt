package com.bytedance.i18n.business.trends.service

import com.ss.android.buzz.ArticleModel

/**
 * The topic page's PK state, shared by its PK cards: the topic and PK module that a post from a
 * card is published to, and the posts that the cards show.
 */
interface PKTrendsSession {
    var topicId: Long
    /** The module id of the PK card that the user last took part in. */
    var listId: Long
    var cardType: Int
    val selectedIds: Set<Long>
    var forumName: String

    fun addArticle(articleModel: ArticleModel)
}
