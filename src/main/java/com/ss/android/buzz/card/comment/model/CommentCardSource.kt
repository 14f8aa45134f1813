package com.ss.android.buzz.card.comment.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * The media model of a repost card, by property: the reposted article and its text make the
 * card's comment side.
 */
interface CommentCardSource {
    val repostArticle: ArticleModel
    val contentModel: BuzzContentModel

    fun toCommentCard(repostInfo: RepostInfo?): BuzzCommentInfo = BuzzCommentInfo(repostArticle, contentModel, repostInfo)
}
