package com.ss.android.buzz.card.comment.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * The comment side of a card: the article that was commented on or reposted and the text that
 * came with it.
 */
class BuzzCommentInfo(
    var article: ArticleModel? = null,
    var contentModel: BuzzContentModel? = null,
    var repostInfo: RepostInfo? = null
)
