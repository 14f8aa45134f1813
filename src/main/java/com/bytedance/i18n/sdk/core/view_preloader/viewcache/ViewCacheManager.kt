package com.bytedance.i18n.sdk.core.view_preloader.viewcache

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.ISmartPreloadLocalSettings
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.SmartPreloadChecker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The limits of the view cache, by the layout's or class's name, and the misses counted against
 * each key.
 */
object ViewCacheManager {
    const val DEFAULT_MAX_COUNT = 5

    class Entry(@JvmField var enabled: Boolean = true, @JvmField var maxCount: Int = DEFAULT_MAX_COUNT)

    val cache = ConcurrentHashMap<String, Entry>()
    val misses = ConcurrentHashMap<String, AtomicInteger>()

    /** Counts a lookup that found no cached view. */
    fun record(cacheKey: CacheKey) {
        misses.getOrPut(cacheKey.tag()) { AtomicInteger() }.incrementAndGet()
    }

    /**
     * The app goes to the background (the reason): the views each page (or the page given) asked
     * for since the last time are stored for frequency-first preload, as the newest of its lists,
     * at most maxRecordCount of them, each count held to the cache limit.
     */
    fun trigger(page: String? = null, reason: String) {
        val taken = SmartPreloadChecker.takeRecords(page)
        if (taken.isEmpty()) {
            return
        }
        val settings = SettingsManager.obtainSettings(ISmartPreloadLocalSettings::class)
        val maxRecordCount = PreloadComponent.get().preloadSettings.smartPreload.config.maxRecordCount
        val stored = HashMap(settings.frequencyFirstInflateViews ?: emptyMap())
        taken.forEach { (name, list) ->
            list.forEach { it.applyCacheLimit() }
            stored[name] = (listOf(list) + stored[name].orEmpty()).take(maxRecordCount)
        }
        settings.frequencyFirstInflateViews = stored
    }

    /** Keeps the key's views within its limit; a key whose cache is off keeps none. */
    fun trim(cacheKey: CacheKey) {
        val entry = cache[cacheKey.tag()]
        ViewCache.trim(cacheKey, if (entry == null) DEFAULT_MAX_COUNT else if (entry.enabled) entry.maxCount else 0)
    }
}
