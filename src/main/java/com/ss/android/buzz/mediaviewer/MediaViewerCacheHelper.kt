/*
 * Stores one article in the article cache under a freshly created key, inside a single-entry map
 * keyed by its group id, and tags event parameters with where the viewer was opened.
 */
package com.ss.android.buzz.mediaviewer

import androidx.collection.LongSparseArray
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

object MediaViewerCacheHelper {

    fun cacheArticle(articleModel: ArticleModel): String {
        articleModel.let {
            val mapKey = ArticleCache.BuzzLogHelper.createKey()
            val maps = LongSparseArray<ArticleModel>()
            maps.put(it.groupId, it)
            ArticleCache.BuzzLogHelper.save(mapKey, maps)
            // Callers keep this key to look the article up later; every call creates a new key and
            // a new map.
            return mapKey
        }
    }

    fun addViewerFromParam(isFromDetail: Boolean, eventParamHelper: EventParamHelper) {
        // Any false value, including a caller's default, is reported as channel.
        eventParamHelper.put("viewer_from", if (isFromDetail) "detail" else "channel")
    }
}
