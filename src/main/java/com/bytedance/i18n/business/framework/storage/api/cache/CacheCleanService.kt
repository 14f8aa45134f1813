package com.bytedance.i18n.business.framework.storage.api.cache

/** Empties the app's caches. Called off the main thread. */
interface CacheCleanService {
    fun clearCache()
}
