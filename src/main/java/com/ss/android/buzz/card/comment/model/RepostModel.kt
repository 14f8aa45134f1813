package com.ss.android.buzz.card.comment.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * The media model of a repost card: the reposted article and the text that came with the repost.
 */
interface RepostModel {
    fun repostArticle(): ArticleModel

    fun contentModel(): BuzzContentModel?

    /** The comment side of the card: the reposted article and the repost's text. */
    fun toCommentInfo(repostInfo: RepostInfo?): BuzzCommentInfo = BuzzCommentInfo(repostArticle(), contentModel(), repostInfo)
}
