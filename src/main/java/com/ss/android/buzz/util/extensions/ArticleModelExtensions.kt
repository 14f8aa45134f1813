package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

object ArticleModelExtensions {
    /** The cover a repost of the article shows: that of the original post when it is itself a repost. */
    fun getRepostCover(articleModel: ArticleModel): BzImage? =
        (articleModel.originArticle ?: articleModel).let { it.coverImage ?: it.firstImage }
}
