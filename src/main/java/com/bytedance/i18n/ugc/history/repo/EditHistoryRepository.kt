package com.bytedance.i18n.ugc.history.repo

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.history.ArticleStateBean
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Pages of a post's edit history from the server, by cursor.
 */
object EditHistoryRepository {

    class EditHistoryPage(
        @SerializedName("list") val data: List<ArticleStateBean>? = null,
        @SerializedName("has_more") val hasMore: Boolean = false,
        @SerializedName("cursor") val cursor: Long = 0L
    )

    class EditHistoryResult(
        val data: List<ArticleStateBean>?,
        val hasMore: Boolean,
        val cursor: Long,
        val isSuccess: Boolean
    )

    /**
     * Runs in the page's coroutine context, so the request ends with the page. A failed request
     * comes back with isSuccess false and no more pages.
     */
    fun fetchEditHistory(
        gid: Long,
        mid: Long,
        pageContext: CoroutineContext,
        cursor: Long = 0L
    ): Deferred<EditHistoryResult> = CoroutineScope(pageContext).async(ThreadPools.io()) {
        try {
            val url = UrlBuilder(NetworkApiHolder.getUrl("/api/2/article/edit_history"))
                .addParam("group_id", gid)
                .addParam("item_id", mid)
                .addParam("cursor", cursor)
                .build()
            val response = GsonProvider.getGson().fromJson<BaseResp<EditHistoryPage>>(
                FrameApiClient.getAsString(url),
                object : TypeToken<BaseResp<EditHistoryPage>>() {}.type
            )
            val page = response.data
            EditHistoryResult(page?.data, page?.hasMore ?: false, page?.cursor ?: cursor, response.isSuccess)
        } catch (e: Exception) {
            EditHistoryResult(null, false, cursor, false)
        }
    }
}
