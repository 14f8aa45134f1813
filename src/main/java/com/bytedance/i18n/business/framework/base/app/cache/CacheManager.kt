package com.bytedance.i18n.business.framework.base.app.cache

/** Measures the app's caches and tells its listeners the size. */
interface CacheManager {
    interface CacheSizeListener {
        fun onCacheSizeChanged(type: Int, size: Long)
    }

    fun addListener(listener: CacheSizeListener)

    fun removeListener(listener: CacheSizeListener)

    /** Measures the caches off the main thread; the listeners hear the size on the main thread. */
    fun calculateCacheSize()

    fun isCacheAvailable(): Boolean

    fun setLastClearTime(time: Long)

    /** How many bytes the last clearing freed. */
    fun getClearedSize(): Long
}
