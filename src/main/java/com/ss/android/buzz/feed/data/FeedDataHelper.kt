package com.ss.android.buzz.feed.data

import com.ss.android.buzz.ArticleModel

/** Reads what a feed's post data says about the post. */
object FeedDataHelper {
    /** A post of status 0, which takes no actions yet, is seen by its author only. */
    fun isOwnerOnly(articleModel: ArticleModel): Boolean = articleModel.articleStatus == 0
}
