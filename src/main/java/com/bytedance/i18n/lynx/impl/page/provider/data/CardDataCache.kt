/*
 * Stores and reads card response JSON in a namespaced cache, keyed by package id, card id,
 * framework version, request params and upper-cased region code. saveToCache tags the payload as a
 * cache hit, wraps it with the card version and writes it under a lock shared by every instance.
 * loadFromCache reads the same key back as a one-shot flow. Both build their key with
 * buildCacheKey, so a new framework version or region leaves earlier entries unreachable.
 */
package com.bytedance.i18n.lynx.impl.page.provider.data

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.lynx.framework.LynxFrameworkService
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.i18n.cache.builder.CacheBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import java.util.Locale

class CardDataCache {

    private val namespace = "lynx"
    private val cache = CacheBuilder().configure(AppContextHolder.getInstance().getApplication(), namespace).build()

    fun saveToCache(packageId: String, cardId: String, cardVersion: String, apiParams: String, data: JSONObject) {
        // The lock is the class object, so writes from every instance are serialised; reads in
        // loadFromCache take no lock.
        synchronized(CardDataCache::class.java) {
            try {
                // These puts change the caller's JSONObject in place, not a copy.
                data.put("request_status", "success")
                data.put("request_type", "cache")
                val cacheKey = buildCacheKey(packageId, cardId, apiParams)
                val result = JSONObject()
                result.put("data", data)
                result.put("card_version", cardVersion)
                cache.putJson(cacheKey, result)
            } catch (e: Exception) {
                // Cache write failures are ignored.
            }
        }
    }

    suspend fun loadFromCache(packageId: String, cardId: String, apiParams: String): Flow<Result2<JSONObject>> {
        return flow {
            val cacheKey = buildCacheKey(packageId, cardId, apiParams)
            val data = cache.getJson(cacheKey)
            // Emits the whole stored wrapper, so callers must unwrap "data" and "card_version"
            // themselves; any exception from the read becomes an Error result with "no cache".
            emit(Result2.Success(data).apply { requestType = RequestType.CACHE })
        }
        .catch { emit(Result2.Error(Exception("no cache")).apply { requestType = RequestType.CACHE }) }
    }



    private fun buildCacheKey(packageId: String, cardId: String, apiParams: String): String {
        // For example, "p", "c", version "1.0", "{}" and region "us" give "p_c_1.0_{}_US"; with no
        // region the key ends in "_".
        return "${packageId}_${cardId}_${ClassRegistry.require(LynxFrameworkService::class.java, 647, 2).getVersion()}_${apiParams}_${(RegionHelper.getRegionCode(AppContextHolder.getInstance().getApplication())?.uppercase(Locale.getDefault()))?:""}"
    }
}
