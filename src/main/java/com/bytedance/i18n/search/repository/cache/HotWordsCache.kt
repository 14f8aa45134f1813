/*
 * Stores the hot-words payload in a CacheManager store as a JSON string and reads it back with
 * Gson. Both saving and loading build their key through buildCacheKey, so a load finds only data
 * saved under the same provider suffix.
 */
package com.bytedance.i18n.search.repository.cache

import android.content.Context
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.cachekey.provider.ICacheKeySuffixProvider
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.i18n.cache.CacheManager
import com.ss.android.i18n.cache.base.ObjectType
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2
import java.io.Serializable

class HotWordsCache: HotWordsRepository {

    val cacheName = "search_cache"
    val separator = "_search_"
    val hotWordsKey = "hot_words_v2_"
    val guessWordsKey = "guess_words__"
    val searchTabsKey = "search_tabs_"

    /**
     * Opens the store named by cacheName on the application context once per instance; every get
     * and put below goes through it.
     */
    val cache = CacheManager.Builder().configure(AppContextHolder.getInstance().getContext() as Context, cacheName).build()

    override fun loadHotWords(): BuzzHotWordsDataV2? {
        return try {
            val type = HotWordsTypeToken().type
            // If the entry is absent or the JSON does not parse, the result is null, and any
            // exception is also turned into null.
            val json = cache.get(buildCacheKey(hotWordsKey)) as String?
            GsonProvider.getDefaultGson().fromJson<BuzzHotWordsDataV2>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    // Cache keys are scoped by the suffix from the registered provider
    private  fun buildCacheKey(pKey: String): String {
        // For example, hotWordsKey with a suffix of "x1" gives "_search_hot_words_v2_x1".
        return separator + pKey + ClassRegistry.require(ICacheKeySuffixProvider::class.java, 701, 1).getSuffix()
    }

    override fun saveHotWords(data: BuzzHotWordsDataV2) {
        // The object type is set on the same key before put writes the JSON string, and both calls
        // rebuild that key the same way.
        cache.setObjectType(buildCacheKey(hotWordsKey), ObjectType.serialize)
        cache.put(buildCacheKey(hotWordsKey), JsonUtils2.toJson(data) as Serializable )
    }

}
