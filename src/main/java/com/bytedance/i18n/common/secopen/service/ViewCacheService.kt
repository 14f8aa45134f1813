/*
 * Returns a view for a layout, using a view held by ViewCachePool in place of inflating when it
 * can. Each call wraps its arguments in ViewCacheParams and a SecOpenContext. If CacheValidator
 * allows it, the pool is asked first for a view with stub and then for a plain view, each through
 * SecOpenEventTracker. The layout is inflated with the caller's inflater only when both lookups
 * return null or the context is blocked. Exceptions are reported to ViewCacheRecovery and answered
 * with a plain inflate.
 */
package com.bytedance.i18n.common.secopen.service

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.core.validation.CacheValidator
import com.bytedance.i18n.common.secopen.core.params.ViewCacheParams
import com.bytedance.i18n.common.secopen.event.SecOpenEventTracker
import com.bytedance.i18n.common.secopen.recovery.cache.ViewCacheRecovery
import com.bytedance.i18n.common.secopen.service.config.ViewCacheConfig
import com.bytedance.i18n.common.secopen.viewcache.ViewCachePool

object ViewCacheService {
    /**
     * This is the fallback for every path and passes the caller's root and attachToRoot straight
     * to LayoutInflater.inflate.
     */
    private fun inflateDefault(inflater: LayoutInflater, viewCacheParams: ViewCacheParams): View {
        return inflater.inflate(
            viewCacheParams.layoutRes,
            viewCacheParams.root,
            viewCacheParams.attachToRoot
        )
    }

    fun getOrInflateView(
        viewCacheConfig: ViewCacheConfig,
        context: Context,
        layoutRes: Int,
        root: ViewGroup?,
        attachToRoot: Boolean,
        cacheCallback: ServiceCacheCallback?,
        inflater: LayoutInflater
    ): View {
        val viewCacheParams = ViewCacheParams(context, layoutRes, root, attachToRoot, cacheCallback)
        val secOpenContext = SecOpenContext(viewCacheConfig, viewCacheParams)
        return try {
            if (!CacheValidator.isBlocked(secOpenContext)) {
                // Tries both cached variants before falling back to a plain inflate.
                SecOpenEventTracker.trace(
                    configId = viewCacheConfig.configId,
                    pageName = viewCacheConfig.pageName,
                    scene = layoutRes.toString(),
                    serviceType = "view_memory_cache",
                    enableMemory = true
                ) {
                    // Only this first trace passes enableMemory = true; the second leaves that
                    // argument at its default.
                    ViewCachePool.obtainViewWithStub(viewCacheConfig, viewCacheParams)
                } ?: SecOpenEventTracker.trace(
                    configId = viewCacheConfig.configId,
                    pageName = viewCacheConfig.pageName,
                    scene = layoutRes.toString(),
                    serviceType = "view_memory_cache"
                ) {
                    ViewCachePool.obtainView(viewCacheConfig, viewCacheParams)
                } ?: inflateDefault(inflater, viewCacheParams)
            } else {
                // A blocked context skips the pool and the event tracing entirely.
                inflateDefault(inflater, viewCacheParams)
            }
        } catch (t: Exception) {
            // The layout id, as a string, is reported as the cache key.
            ViewCacheRecovery.reportViewInflateError(
                moduleName = viewCacheConfig.pageName,
                cacheKey = viewCacheParams.layoutRes.toString(),
                e = t
            )
            // This inflate runs in the catch block, so an exception it throws reaches the caller.
            inflateDefault(inflater, viewCacheParams)
        }
    }
}
