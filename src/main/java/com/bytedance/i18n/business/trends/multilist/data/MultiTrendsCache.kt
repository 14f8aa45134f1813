/*
 * Stores and restores the latest multi-trends response for one tab, in two separate places. The
 * tab list goes into the local settings object, which is not keyed by tab. The trends list is
 * written as a JSON string into a disk cache under a key made from the tab id and the current
 * language, for example "_multiTrends_3_en" for tab 3 in "en". Reading combines both parts into a
 * MultiTrendsModel and returns it as a success tagged CACHE, or as an error when neither part is
 * present.
 */
package com.bytedance.i18n.business.trends.multilist.data

import com.bytedance.i18n.business.trends.multilist.MultiTrendsModel
import com.bytedance.i18n.business.trends.multilist.TrendsItemModel
import com.bytedance.i18n.business.trends.settings.ITrendsLocalSettings
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.locale.api.LanguageHolder
import com.google.gson.reflect.TypeToken
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.i18n.cache.CacheManager
import com.ss.android.i18n.cache.base.ObjectType
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils
import java.io.Serializable

class MultiTrendsCache(private val tabId: Int) {
    private val trendsCacheTag = "multiTrends"
    private val cacheKeyPrefix = "_multiTrends_"

    private val trendsLocalSettings = SettingsProvider.get(ITrendsLocalSettings::class)
    private val cache =
        CacheManager.Builder().with(
            AppContextHolder.getInstance().getContext(),
            trendsCacheTag
        )
            .build()

    /**
     * When loadCache returns null, either because nothing is stored or because loading threw, the
     * result is an Error with the message "no cache".
     */
    suspend fun getCachedResult(): Result2<MultiTrendsModel> = loadCache()?.let {
        Result2.Success(it).apply { requestType = RequestType.CACHE }
    } ?: Result2.Error(Exception("no cache"))

    /**
     * A null or empty list is skipped, so an empty response does not overwrite earlier data. Each
     * part is saved on its own, so a response that has tabs but no trends updates only the tab
     * list.
     */
    fun updateCache(data: MultiTrendsModel) {
        data.tabList?.takeIf { it.isNotEmpty() }?.let {
            trendsLocalSettings.multiTrendsTabList = it
        }
        data.trends?.takeIf { it.isNotEmpty() }?.let {
            // The list is stored as a JSON string under the serialize object type, and loadCache
            // casts it back to String before parsing.
            cache.setObjectType(buildCacheKey(), ObjectType.serialize)
            cache.put(buildCacheKey(), JsonUtils.toJson(it) as Serializable)
        }
    }

    // The key depends on the tab and the current language.
    private fun buildCacheKey(): String =
        "$cacheKeyPrefix${tabId}_${ClassRegistry.require(LanguageHolder::class.java, 701, 1).language}"

    /**
     * Any exception, such as a failed cast or malformed JSON, gives null. The middle model
     * argument is always null here.
     */
    private fun loadCache(): MultiTrendsModel? = try {
        val tabList = SettingsProvider.get(ITrendsLocalSettings::class).multiTrendsTabList
        val trendsItemModelList = GsonProvider.getDefaultGson().fromJson<List<TrendsItemModel>>(
            cache.get(buildCacheKey()) as String?,
            object : TypeToken<List<TrendsItemModel>>() {}.type
        )
        // A result is returned when either part exists, so a cached tab list with no cached trends
        // still counts as a cache hit.
        if (tabList != null || trendsItemModelList != null) {
            MultiTrendsModel(trendsItemModelList, null, tabList)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
