/*
 * Fetches user info from /ugc/info on a background dispatcher and keeps the last result in a
 * single in-memory cache. getLastArticleCreateTime reads the cache and fetches only when it is
 * empty. getPostGuideContent always fetches and overwrites the cache.
 */
package com.bytedance.i18n.ugc.info

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

import java.lang.reflect.Type

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object UgcInfoManager {

    private var cachedInfo: UgcInfo? = null

    fun getCachedInfo() = cachedInfo

    // Any request or parsing failure falls back to a default, non-special user info.
    suspend fun fetchInfo() = GlobalScope.async(context = ThreadPools.backgroundDispatcher()) {
        UrlBuilder(NetworkApiHolder.NETWORK_API.buildUrl("/ugc/info")).toString().let { url ->
            try {
                val response = FrameApiClient.getAsString(url)
                // An anonymous TypeToken subclass keeps the generic BaseResp<UgcInfo> type for
                // Gson.
                val typeBaseResp: Type = object: TypeToken<BaseResp<UgcInfo>>() {}.type
                val baseResp: BaseResp<UgcInfo> = GsonProvider.getDefaultGson().fromJson(response, typeBaseResp)
                // Permission status 403 is checked before success, so a forbidden response throws
                // ForbiddenException even if it is marked successful. Both exceptions are caught
                // below.
                when {
                    baseResp.permissionStatus == 403 -> throw ForbiddenException(
                        baseResp.permissionStatus
                    )
                    !baseResp.isSuccess -> throw ServerRespException(baseResp.errorCode,
                        response = JsonParser().parse(response)
                    )
                    else -> baseResp.data!!
                }
            } catch (e: Exception) {
                UgcInfo(
                    isSpecialUser = false
                )
            }
        }
    }.await()

    // Only fetches when nothing is cached yet.
    suspend fun getLastArticleCreateTime(): Int? {
        if (cachedInfo == null) {
            cachedInfo = fetchInfo()
        }
        return cachedInfo?.lastArticleCreateTime
    }

    /**
     * A failed fetch still replaces the cache with the default non-special info.
     */
    suspend fun getPostGuideContent() = fetchInfo().also { cachedInfo = it }?.profileUgcPostGuideContent
}
