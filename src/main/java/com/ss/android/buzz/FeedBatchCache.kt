package com.ss.android.buzz

/** The batches that a feed hands to the page it opens, kept in ArticleCache under one key. */
object FeedBatchCache {
    fun putArticles(key: String, articles: Any) = ArticleCache.putBatch(key, articles)

    fun putModels(key: String, models: Any) = ArticleCache.putBatch(key, models)
}
