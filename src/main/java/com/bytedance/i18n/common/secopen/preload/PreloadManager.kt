package com.bytedance.i18n.common.secopen.preload

import com.bytedance.i18n.common.secopen.event.SecOpenEventTracker
import com.bytedance.i18n.common.secopen.service.CacheService
import com.bytedance.i18n.common.secopen.service.config.PreloadConfig
import com.bytedance.i18n.common.secopen.service.transform.DataTransformer

/**
 * Loads a page's data ahead of time and keeps it in the config's cache under cacheKey.
 */
object PreloadManager {
    suspend fun preload(
        preloadConfig: PreloadConfig,
        cacheKey: String,
        args: Array<Any>,
        dataTransformer: DataTransformer?
    ) {
        // Without a transformer nothing can be loaded; a null result is not cached.
        val data = SecOpenEventTracker.trackPreload(preloadConfig.configId, preloadConfig.moduleName, cacheKey) {
            dataTransformer?.transform(args)
        } ?: return
        CacheService.storeCache(preloadConfig.configId, cacheKey, data)
    }
}
