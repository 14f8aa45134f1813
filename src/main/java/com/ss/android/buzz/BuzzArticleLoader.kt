package com.ss.android.buzz

import com.bytedance.common.utility.NetworkClient
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/** Loads one post by its ids from the app server, for a page that has no copy of it. */
object BuzzArticleLoader {
    /**
     * The post under the "data" of GET /api/article/info/; null when the request fails or the
     * server gives no post. Posts that come back are kept in ArticleCache when [cache] is set.
     */
    fun loadArticleAsync(groupId: Long, itemId: Long, aggrType: Int, cache: Boolean): Deferred<ArticleModel?> =
        GlobalScope.async(Dispatchers.IO) {
            try {
                val body = NetworkClient.getDefault()
                    .get("/api/article/info/?group_id=$groupId&item_id=$itemId&aggr_type=$aggrType")
                val data = JSONObject(body).optJSONObject("data") ?: return@async null
                val article = GsonProvider.gson.fromJson(data.toString(), ArticleModel::class.java)
                if (cache && article != null) {
                    ArticleCache.put(article.groupId, article, true)
                }
                article
            } catch (e: Exception) {
                null
            }
        }
}
