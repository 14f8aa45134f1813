package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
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
}
