/*
 * Stores articles in ArticleCache batches under newly generated ids, which the immersive video
 * page reads back. Prefetch puts each article of a batch into ArticleCache by its group id.
 */
package com.ss.android.buzz.util

import androidx.collection.LongSparseArray
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel

/** Each call stores the article alone in a new batch of ArticleCache. */
@ServiceBinding(BatchVideoCacheService::class)
class BatchVideoCacheServiceImpl : BatchVideoCacheService {
    /**
     * The batch holds a single entry keyed by groupId, so the returned id maps to this article
     * only.
     */
    override fun createBatchCacheId(groupId: Long, article: ArticleModel): String {
        val batchCacheId = ArticleCache.generateBatchCacheId()
        ArticleCache.putBatch(batchCacheId, LongSparseArray<ArticleModel>().apply { put(groupId, article) })
        return batchCacheId
    }

    override fun buildCards(articles: LongSparseArray<ArticleModel>): String =
        ArticleCache.generateBatchCacheId().also { ArticleCache.putBatch(it, articles) }

    override fun prefetch(batchCacheId: String) {
        // A batch id with no stored map does nothing, and null entries are skipped.
        val articles = ArticleCache.getArticleMap(batchCacheId) ?: return
        for (i in 0 until articles.size()) articles.valueAt(i)?.let { ArticleCache.put(it.groupId, it, false) }
    }
}
