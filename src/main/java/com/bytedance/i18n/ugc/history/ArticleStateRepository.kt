/*
 * Caches each article's initial state by group id and fetches it in the background.
 * queryArticleState returns an already completed Deferred, either success with the cached state or
 * loading while requestArticleState runs, so callers must query again to get the fetched value.
 * lastRequestTime is shared by all groups and limits network calls to one per cacheTtl window.
 */
package com.bytedance.i18n.ugc.history

import android.os.SystemClock
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.utils.JsonUtils2
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.networkenhance.valueobj.Resource
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 文章初始状态的缓存与请求
 */
object ArticleStateRepository {

    private val cache = ConcurrentHashMap<Long, ArticleStateBean>()

    private val cacheTtl: Int = UgcSettingsReader.maxFileSize

    @Volatile
    private var lastRequestTime: Long = 0

    /**
     * 请求文章初始状态
     *
     * @param groupId
     * 文章id
     * @return Resource<Int>
     */
    fun queryArticleState(groupId: Long, itemId: Long): Deferred<Resource<Int>> {
        // When the feature is off, the cache and network are never touched and 2 is returned.
        if (!UgcSettingsReader.isPreviewEnabled) {
            return CompletableDeferred(Resource.success(2))
        }
        val result = CompletableDeferred<Resource<Int>>()
        val bean = cache[groupId]
        if (bean != null) {
            val updateTime = bean.updateTime
            val state = bean.initialArticleState
            if (updateTime != null) {
                // Only a cached 2 expires. For example, updateTime 1000, cacheTtl 500 and now 1600
                // give 600 >= 500, so a refetch starts and loading is returned. Any other state,
                // null included, is returned as success indefinitely.
                if (state != null && state == 2 && SystemClock.elapsedRealtime() - updateTime >= cacheTtl) {
                    requestArticleState(groupId, itemId)
                    result.complete(Resource.loading(null))
                } else {
                    result.complete(Resource.success(state))
                }
            } else {
                // The entry exists but has no response yet, so a request is already pending and no
                // second one is started.
                result.complete(Resource.loading(null))
            }
        } else {
            requestArticleState(groupId, itemId)
            result.complete(Resource.loading(null))
        }
        return result
    }

    private fun requestArticleState(groupId: Long, itemId: Long) {
        GlobalScope.launch(ThreadPools.dispatcher()) {
            val state: Int?

            if (SystemClock.elapsedRealtime() - lastRequestTime < cacheTtl) {
                state = 2
            } else {
                val urlBuilder = UrlBuilder(NetworkApiHolder.getUrl("/stream/get_one_post"))
                urlBuilder.addParam("group_id", groupId)
                urlBuilder.addParam("item_id", itemId)
                if (!cache.containsKey(groupId)) {
                    // Creating the entry before the call means concurrent queries see a null
                    // updateTime and return loading instead of requesting again.
                    cache[groupId] = ArticleStateBean(groupId, itemId)
                }
                state = try {
                    // This is set before the blocking call, so throttling counts from the start of
                    // the request even if the call throws.
                    lastRequestTime = SystemClock.elapsedRealtime()
                    val response = FrameApiClient.getAsString(urlBuilder.build())
                    val streamModel: JigsawStreamModel<JsonObject>? = GsonProvider.getGson()
                        .fromJson<JigsawStreamModel<JsonObject>>(
                            response,
                            object : TypeToken<JigsawStreamModel<JsonObject>>() {}.type
                        )
                    val dataResp = streamModel?.data
                    val articleInfo = dataResp?.list?.firstOrNull()
                    val stateElement =
                        articleInfo?.let { JsonUtils2.getElement(it, "initial_article_status") }
                    // Null when the list is empty or the field is missing, and then null is stored
                    // as the state.
                    stateElement?.asInt
                } catch (e: Exception) {
                    2
                }
            }

            cache[groupId]?.apply {
                updateTime = SystemClock.elapsedRealtime()
                initialArticleState = state
            }
        }
    }
}
