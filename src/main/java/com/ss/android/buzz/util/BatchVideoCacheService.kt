package com.ss.android.buzz.util

import com.ss.android.buzz.ArticleModel

/** Keeps an article for the immersive video page, which reads it back by the returned batch id. */
interface BatchVideoCacheService {
    fun createBatchCacheId(groupId: Long, article: ArticleModel): String
}
