package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzChallenge

/**
 * Questions about a feed post and the challenge that it shows.
 */
object BuzzExtensions {
    /**
     * A music challenge is a "song" challenge on a post that carries its song.
     */
    fun isMusicChallenge(feedItem: BaseArticleCardModel, challenge: BuzzChallenge): Boolean =
        challenge.type == "song" && feedItem.article.songItem != null

    /** Takes the post's current counts and the user's marks on it from the fetched info. */
    fun mergeArticleInfo(articleModel: ArticleModel, articleInfo: ArticleInfo) = articleModel.applyArticleInfo(articleInfo)
}
