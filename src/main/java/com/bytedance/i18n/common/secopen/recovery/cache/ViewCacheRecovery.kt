/*
 * Handles view cache failures the same way for getting and putting: each failure is recorded and
 * reported with a scene name, then passed to the CacheService registered for the config id with
 * type ViewCache, or to a ViewCacheFallback when none matches. The recovered View, which may be
 * null, is returned. The other entry points only report destroyed-view and inflation errors.
 */
package com.bytedance.i18n.common.secopen.recovery.cache

import android.view.View
import com.bytedance.i18n.common.secopen.recovery.fallback.ViewCacheFallback
import com.bytedance.i18n.common.secopen.service.downgrade.CacheService
import com.bytedance.i18n.common.secopen.service.model.DownGradeSituation
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.di.ClassRegistry

object ViewCacheRecovery {

    fun getViewFromCache(configId: String, moduleName: String, cacheKey: String, e: Throwable): View? {
        // Falls back to the default handler when no registered service matches the config.
        val service = ClassRegistry.getServices(CacheService::class.java, -1, 0).asSequence()
            .firstOrNull { it.getConfigId() == configId && it.getServiceType() == SecOpenServiceType.ViewCache }
            ?: ViewCacheFallback()
        // In debug builds this call throws, so recovery runs only in other builds.
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_cache_get", e)
        return service.recover(
            downGradeSituation = DownGradeSituation.GET_VIEW_CACHE_EXCEPTION,
            e = ExceptionReporter.createException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_cache_get", e)
        )
    }

    fun putViewToCache(configId: String, moduleName: String, cacheKey: String, e: Throwable): View? {
        // Falls back to the default handler when no registered service matches the config.
        val service = ClassRegistry.getServices(CacheService::class.java, -1, 0).asSequence()
            .firstOrNull { it.getConfigId() == configId && it.getServiceType() == SecOpenServiceType.ViewCache }
            ?: ViewCacheFallback()
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_cache_put", e)
        // Putting also recovers through recover rather than recoverForResult, so its result is a
        // nullable View, not a Boolean.
        return service.recover(
            downGradeSituation = DownGradeSituation.PUT_VIEW_CACHE_EXCEPTION,
            e = ExceptionReporter.createException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_cache_put", e)
        )
    }

    fun reportViewDestroyed(moduleName: String, cacheKey: String, e: Throwable) {
        // Only reports the failure; the scene name view_on_destroyed sets these reports apart from
        // inflation ones in both the message and the event.
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_on_destroyed", e)
    }

    fun reportViewInflateError(moduleName: String, cacheKey: String, e: Throwable) {
        ExceptionReporter.handleException(moduleName, cacheKey, SecOpenServiceType.ViewCache, "view_inflate", e)
    }

    inline fun runSafely(clearAction: () -> Unit) {
        try {
            clearAction.invoke()
        } catch (e: Exception) {
            throw e
        }
    }
}
