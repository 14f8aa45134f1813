/*
 * Builds the event-parameter object for an article: the Article extension passes itself to the
 * SpipeItem overload, which copies the group and item ids as strings and the aggregation type as
 * is.
 */
@file:JvmName("ArticleParamsKt")

package com.ss.android.application.article.utils

import com.ss.android.application.article.utils.ArticleParams
import com.ss.android.application.article.article.Article
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.asyncevent.EventParamsObj

fun Article.geneArticleParamsObj(): EventParamsObj {
    return geneArticleParamsObj(this)
}

fun geneArticleParamsObj(spipeItem: SpipeItem): EventParamsObj {
    val params = ArticleParams()
    params.mGroupId = spipeItem.mGroupId.toString()
    params.mItemId = spipeItem.mItemId.toString()
    params.mAggrType = spipeItem.mAggrType
    return params
}
