/*
 * Starts a background preload for a cache key. It resolves the PreloadConfig registered for the
 * config id (or DefaultPreloadConfig), builds a context holding the args and transformer, and
 * returns at once if CacheValidator blocks it. Otherwise it launches a coroutine on
 * ThreadPools.dispatcher() that reads the current value through CacheService.loadCache and may
 * call PreloadManager. Uncaught errors from that coroutine go to RecoveryHelper.report under
 * SecOpenServiceType.Preload.
 */
package com.bytedance.i18n.common.secopen.service

import com.bytedance.i18n.common.secopen.core.defaults.DefaultPreloadConfig
import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.core.validation.CacheValidator
import com.bytedance.i18n.common.secopen.core.params.CacheRequestWithArgs
import com.bytedance.i18n.common.secopen.preload.PreloadManager
import com.bytedance.i18n.common.secopen.recovery.state.RecoveryHelper
import com.bytedance.i18n.common.secopen.service.config.PreloadConfig
import com.bytedance.i18n.common.secopen.service.transform.DataTransformer
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object PreloadService {

    /**
     * Returns without waiting. The caller neither waits for the preload nor receives its errors.
     */
    fun preload(
        cacheKey: String,
        configId: String,
        args: Array<Any>,
        dataTransformer: DataTransformer?
    ) {
        // The config lookup and the block check run on the calling thread, before any coroutine is
        // launched.
        val preloadConfig = ClassRegistry
            .iterator(PreloadConfig::class.java, 113, 1)
            .asSequence()
            .firstOrNull { it.configId == configId }
            ?: DefaultPreloadConfig()

        val secOpenContext = SecOpenContext(
            preloadConfig, CacheRequestWithArgs(
                cacheKey = cacheKey,
                parameters = args,
                dataTransformer = dataTransformer
            )
        )
        // A blocked context skips both the cache read and the preload.
        if (CacheValidator.isBlocked(secOpenContext)) {
            return
        }
        // The handler reports against the config's pageName and scene, not the cache key.
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            RecoveryHelper.report(
                pageName = preloadConfig.pageName,
                scene = preloadConfig.scene,
                serviceType = SecOpenServiceType.Preload,
                e = throwable
            )
        }
        // Preloads only when no fresh cached value exists yet.
        CoroutineScope(ThreadPools.dispatcher()).launch(exceptionHandler) {
            val oldValue = CacheService.loadCache<Any>(configId, cacheKey)
            if (oldValue == null || !preloadConfig.isFresh(oldValue)) {
                PreloadManager.preload(preloadConfig, cacheKey, args, dataTransformer)
            }
        }
    }
}
