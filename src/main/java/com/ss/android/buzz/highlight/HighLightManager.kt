/*
 * Tracks high lights by id, keeping them in an in-memory map and persisting them in an object
 * cache named OMHighLight. handleHighLight adds a new entry or refreshes an existing one,
 * recordClick lets ClickCountPolicy raise an entry's click count, and consumeHighLight asks the
 * policy whether the entry may be shown. Every lookup goes through getHighLightAsync, which checks
 * memory first and then the persisted cache on a background dispatcher. Writes go through
 * saveHighLight, which updates memory at once and persists in the background. The constructor
 * calls init with the app context, and init takes effect only once.
 */
package com.ss.android.buzz.highlight

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadDispatchers
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.HighLight
import com.ss.android.buzz.highlight.clickcount.ClickCountPolicy
import com.ss.android.buzz.highlight.entity.AbsStrategyHighLight
import com.ss.android.buzz.highlight.entity.ClickCountStrategyHighLight
import com.ss.android.i18n.cache.base.ObjectCache
import com.ss.android.i18n.cache.base.ObjectType
import com.ss.android.i18n.cache.builder.ObjectCacheFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.Serializable

@ServiceBinding(value = IHighLightManager::class)
class HighLightManager : IHighLightManager {
    private var cache: ObjectCache? = null
    /**
     * Guards init so the cache is built and loaded only once per instance.
     */
    private var initialized = false
    private val highLights: MutableMap<String, AbsStrategyHighLight> = LinkedHashMap()
    /**
     * Counts, per high light id, how many times consumeHighLight found a click-count entry for it.
     */
    private val clickCounts: MutableMap<String, Int> = LinkedHashMap()

    init {
        init(AppContextHolder.getInstance().getAppContext())
    }

    override fun clearCache() {
        cache?.clear()
    }

    private fun isValidId(highLightId: String): Boolean {
        return !TextUtils.isEmpty(highLightId)
    }

    private fun addStrategyHighLight(highLight: HighLight): Boolean {
        // Only strategy type 0 is stored, wrapped as a click-count entry. Any other type returns
        // false and nothing is kept.
        if (highLight.strategyType != 0) {
            return false
        }
        val strategyHighLight: AbsStrategyHighLight = ClickCountStrategyHighLight(highLight.highLightId, highLight)
        saveHighLight(highLight.highLightId, strategyHighLight)
        return true
    }

    private fun shouldShowHighLight(strategyHighLight: AbsStrategyHighLight): Boolean {
        if (strategyHighLight is ClickCountStrategyHighLight) {
            strategyHighLight.highLight?.highLightId?.let { highLightId ->
                clickCounts[highLightId] = (clickCounts[highLightId] ?: 0) + 1
            }
            return ClickCountPolicy.isHighLightAvailable(strategyHighLight)
        }
        return false
    }

    fun init(context: Context) {
        if (initialized) {
            return
        }
        cache = ObjectCacheFactory().newBuilder(context.applicationContext, "OMHighLight").build()
        // The cache load runs off the caller's thread, and any exception it throws is swallowed.
        ThreadPools.background.executor.execute(Runnable {
            try {
                cache?.load()
            } catch (e: Exception) {
            }
        })
        initialized = true
    }

    // Keeps the high light in memory and persists it in the background
    private fun saveHighLight(highLightId: String, strategyHighLight: AbsStrategyHighLight) {
        cacheHighLight(highLightId, strategyHighLight)
        // The persisted key is the wrapped high light's id, not the highLightId argument. Nothing
        // is persisted when the wrapped high light is null.
        GlobalScope.async(ThreadDispatchers.background()) {
            strategyHighLight.highLight?.let { highLight ->
                cache?.put(highLight.highLightId, strategyHighLight as Serializable)
            }
        }
    }

    private fun cacheHighLight(highLightId: String, strategyHighLight: AbsStrategyHighLight?) {
        if (strategyHighLight == null) {
            return
        }
        // If an equal entry already sits under the same id, the map is left untouched. Otherwise
        // the id is mapped to the new entry.
        for ((key, value) in highLights) {
            if (key == highLightId && value == strategyHighLight) {
                return
            }
        }
        highLights[highLightId] = strategyHighLight
    }

    suspend fun getHighLightAsync(highLightId: String): AbsStrategyHighLight? {
        val strategyHighLight = highLights[highLightId]
        if (strategyHighLight != null) {
            return strategyHighLight
        }
        // Falls back to the persisted cache
        return GlobalScope.async<AbsStrategyHighLight?>(ThreadDispatchers.background()) {
            // An empty id returns null. Entries read from the cache here are not put into
            // highLights, so later lookups for that id read the cache again.
            if (!isValidId(highLightId)) {
                return@async null
            }
            val objectCache = cache
            if (objectCache != null) {
                if (!objectCache.contains(highLightId, ObjectType.serialize)) {
                    return@async null
                }
                val cached = objectCache.get(highLightId) as AbsStrategyHighLight?
                if (cached != null) {
                    return@async cached
                }
            }
            null
        }.await()
    }

    suspend fun refreshHighLight(highLight: HighLight): Boolean {
        val strategyHighLight = getHighLightAsync(highLight.highLightId)
        // A stored click-count entry is replaced with a fresh wrapper only when its high light is
        // not equal to the incoming one. Other strategy types are left alone.
        if (strategyHighLight is ClickCountStrategyHighLight && strategyHighLight.highLight != highLight) {
            val newStrategyHighLight: AbsStrategyHighLight = ClickCountStrategyHighLight(highLight.highLightId, highLight)
            saveHighLight(highLight.highLightId, newStrategyHighLight)
            return true
        }
        return false
    }

    suspend fun hasHighLight(highLightId: String): Boolean {
        return getHighLightAsync(highLightId) != null
    }

    override suspend fun handleHighLight(highLight: HighLight) {
        // The existence check and the refresh each look the id up, so an existing id is looked up
        // twice.
        if (hasHighLight(highLight.highLightId)) {
            refreshHighLight(highLight)
        } else {
            addStrategyHighLight(highLight)
        }
    }

    override suspend fun recordClick(highLightId: String) {
        val strategyHighLight = getHighLightAsync(highLightId)
        // The entry is saved again only when the policy reports that the count was incremented.
        if (strategyHighLight is ClickCountStrategyHighLight && ClickCountPolicy.incrementClickCount(strategyHighLight)) {
            saveHighLight(highLightId, strategyHighLight)
        }
    }

    override suspend fun consumeHighLight(highLightId: String): Boolean {
        val strategyHighLight = getHighLightAsync(highLightId)
        if (strategyHighLight != null) {
            // Unknown ids return false without being counted.
            return shouldShowHighLight(strategyHighLight)
        }
        return false
    }

    companion object
}
