package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.cache.UploadCacheService
import com.bytedance.i18n.di.ClassRegistry

object StrategyUtils {
    /**
     * Keeps the media id that the server gave for the file under its cache key, through the bound
     * UploadCacheService (none bound: nothing is kept).
     */
    fun updateMediaId(cacheKey: String, mediaId: String, traceId: String?, timestamp: Long?) {
        SlowBoatDebug.logDebug("updateMediaId") { "$cacheKey $mediaId $traceId $timestamp" }
        ClassRegistry.getOrNull(UploadCacheService::class.java)?.saveUploadResult(cacheKey, mediaId)
    }
}
