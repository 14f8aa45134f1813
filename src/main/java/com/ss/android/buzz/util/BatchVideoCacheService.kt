package com.ss.android.buzz.util

import androidx.collection.LongSparseArray
import com.ss.android.buzz.ArticleModel

/** Keeps an article for the immersive video page, which reads it back by the returned batch id. */
interface BatchVideoCacheService {
    fun createBatchCacheId(groupId: Long, article: ArticleModel): String

    /** Keeps these articles together, and returns their batch id. */
    fun buildCards(articles: LongSparseArray<ArticleModel>): String

    /** Makes each article of the batch ready to play. */
    fun prefetch(batchCacheId: String)
}
