/*
 * Handles failures raised while reading from or writing to a data cache: each failure is first
 * recorded and reported, then handed to the CacheService registered for the given config id with
 * type DataCache, or to a DataCacheFallback when none matches. Reading returns whatever value the
 * chosen service recovers, and writing returns the service's Boolean result. Two more entry points
 * only report errors and do no recovery.
 */
package com.bytedance.i18n.common.secopen.recovery.cache

import com.bytedance.i18n.common.secopen.recovery.fallback.DataCacheFallback
import com.bytedance.i18n.common.secopen.service.downgrade.CacheService
import com.bytedance.i18n.common.secopen.service.model.DownGradeSituation
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.di.ClassRegistry

object DataCacheRecovery {

    fun <T> getFromDataCache(configId: String, moduleName: String, cacheKey: String, e: Throwable): T {
        // Falls back to the default handler when no registered service matches the config.
        val service = ClassRegistry.getServices(CacheService::class.java, -1, 0).asSequence()
            .firstOrNull { it.getConfigId() == configId && it.getServiceType() == SecOpenServiceType.DataCache }
            ?: DataCacheFallback()
        // Reporting happens before recovery, and in a debug build handleException throws, so the
        // recover call below is never reached there.
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.DataCache, "data_cache_get", e)
        // The exception passed on is a new wrapper that carries the same context message and keeps
        // the original failure as its cause.
        return service.recover(
            downGradeSituation = DownGradeSituation.GET_DATA_CACHE_EXCEPTION,
            e = ExceptionReporter.createException(moduleName, cacheKey, SecOpenServiceType.DataCache, "data_cache_get", e)
        )
    }

    fun putToDataCache(configId: String, moduleName: String, cacheKey: String, e: Throwable): Boolean {
        // Falls back to the default handler when no registered service matches the config.
        val service = ClassRegistry.getServices(CacheService::class.java, -1, 0).asSequence()
            .firstOrNull { it.getConfigId() == configId && it.getServiceType() == SecOpenServiceType.DataCache }
            ?: DataCacheFallback()
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.DataCache, "data_cache_put", e)
        return service.recoverForResult(
            downGradeSituation = DownGradeSituation.PUT_DATA_CACHE_EXCEPTION,
            e = ExceptionReporter.createException(moduleName, cacheKey, SecOpenServiceType.DataCache, "data_cache_put", e)
        )
    }


    fun reportDataCacheError(moduleName: String, cacheKey: String, e: Throwable) {
        // A null scene type selects the shorter report message and an event without a scene.
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.DataCache, null,e)
    }

    fun reportObserverError(moduleName: String, cacheKey: String, e: Throwable) {
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.DataCache, "secopen_observer", e)
    }
}
