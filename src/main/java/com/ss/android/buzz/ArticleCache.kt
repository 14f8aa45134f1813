package com.ss.android.buzz

import androidx.collection.LongSparseArray
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands articles and lists of cards from one page to the next in memory: single articles by group
 * id, the most recently used ones kept up to [MAX_ARTICLES], and batches under a generated key
 * until they are taken or removed.
 */
object ArticleCache {
    private const val MAX_ARTICLES = 200

    private val articles = object : LinkedHashMap<Long, ArticleModel>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, ArticleModel>?) =
            size > MAX_ARTICLES
    }
    private val batches = HashMap<String, Any>()
    private val nextBatchId = AtomicLong()

    /** Stores [article] under [groupId]; with [replace] false an article already there stays. */
    @JvmStatic
    fun put(groupId: Long, article: ArticleModel, replace: Boolean) = synchronized(articles) {
        if (replace || !articles.containsKey(groupId)) articles[groupId] = article
    }

    @JvmStatic
    fun putArticle(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

    @JvmStatic
    fun cache(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

    @JvmStatic
    fun cacheArticle(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

    @JvmStatic
    fun getArticle(groupId: Long): ArticleModel? = synchronized(articles) { articles[groupId] }

    /** Marks the article of [groupId] as just used, so that it outlasts the others until it is read. */
    @JvmStatic
    fun prepare(groupId: Long) {
        getArticle(groupId)
    }

    @JvmStatic
    fun release(groupId: Long) {
        synchronized(articles) { articles.remove(groupId) }
    }

    @JvmStatic
    fun newBatchCacheId(): String = "batch_" + nextBatchId.incrementAndGet()

    @JvmStatic
    fun generateBatchCacheId(): String = newBatchCacheId()

    /** Stores a batch, a LongSparseArray of articles by group id or a list of cards, under [key]. */
    @JvmStatic
    fun putBatch(key: String, batch: Any) {
        synchronized(batches) { batches[key] = batch }
    }

    fun put(key: String, batch: Any) = putBatch(key, batch)

    @JvmStatic
    fun getArticleMap(key: String): LongSparseArray<ArticleModel>? = getCards(key)

    @JvmStatic
    fun get(key: String): LongSparseArray<ArticleModel>? = getArticleMap(key)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getCards(key: String): T? = synchronized(batches) { batches[key] as T? }

    /** The batch under [key], which leaves the cache. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> take(key: String): T? = synchronized(batches) { batches.remove(key) as T? }

    @JvmStatic
    fun remove(key: String) {
        synchronized(batches) { batches.remove(key) }
    }

    /** The same cache under the names of the article log helper. */
    object BuzzLogHelper {
        @JvmStatic
        fun putArticle(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

        @JvmStatic
        fun cacheArticle(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

        @JvmStatic
        fun record(groupId: Long, article: ArticleModel, replace: Boolean) = put(groupId, article, replace)

        @JvmStatic
        fun onArticleClick(groupId: Long, article: ArticleModel?, replace: Boolean) {
            article?.let { put(groupId, it, replace) }
        }

        @JvmStatic
        fun findArticle(groupId: Long): ArticleModel? = getArticle(groupId)

        @JvmStatic
        fun newBatchCacheId(): String = ArticleCache.newBatchCacheId()

        @JvmStatic
        fun createKey(): String = ArticleCache.newBatchCacheId()

        @JvmStatic
        fun putArticleBatch(key: String, batch: LongSparseArray<ArticleModel>) = putBatch(key, batch)

        @JvmStatic
        fun save(key: String, batch: LongSparseArray<ArticleModel>) = putBatch(key, batch)

        /** The comment list of groupId closed; its article stays cached for the page that shows it. */
        @JvmStatic
        fun onCommentListDetached(groupId: Long) {
        }
    }
}
