package com.bytedance.i18n.common.secopen.event

import com.bytedance.i18n.common.secopen.service.monitor.SecOpenMonitorService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Cache system event monitoring and reporting
 */
internal object SecOpenEventTracker {

    /**
     * Monitored cache merge event
     *
     * @param configId Configuration Id
     * @param moduleName Module name
     * @param mergeAction Monitored merge behavior
     */
    inline fun <T> trackMerge(
        configId: String,
        moduleName: String? = null,
        mergeAction: () -> T
    ): T {
        // The duration is measured with wall-clock time. If mergeAction throws, the exception
        // propagates and no event or callback is sent.
        val startTime = System.currentTimeMillis()
        // mergeAction is inlined and not crossinline, so a non-local return from it exits the
        // caller and skips all reporting.
        val result = mergeAction()
        // The local event is always dispatched first. Then only the first registered
        // SecOpenMonitorService whose configId matches is notified, and if none matches, nobody
        // is.
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(MergeEvent(moduleName, duration))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onMerge(moduleName, duration)

        return result
    }

    /**
     * Monitored cache writing event
     *
     * @param configId Configuration Id
     * @param moduleName Cached module name
     * @param key Cache key
     * @param cacheType Cache type
     * @param putAction Monitored cache writing behavior
     */
    inline fun <T> trackPut(
        configId: String,
        moduleName: String?,
        key: String,
        cacheType: String,
        putAction: () -> T?
    ): T? {
        // Success is result != null for both the event and the callback. A put that returns null
        // is reported as failed.
        val startTime = System.currentTimeMillis()
        val result = putAction()
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(CachePutEvent(moduleName, duration, cacheType, result != null))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onCachePut(moduleName, key, duration, cacheType, result != null)

        return result
    }

    /**
     * Monitored cache preloading events
     *
     * @param configId Configuration Id
     * @param moduleName Cached module name
     * @param key Cache key
     * @param preloadAction Monitored cache preloading behavior
     */
    suspend inline fun <T> trackPreload(
        configId: String,
        moduleName: String,
        key: String,
        crossinline preloadAction: suspend () -> T?
    ): T? {
        // The duration includes any time the action spends suspended. Because preloadAction is
        // crossinline, it cannot return non-locally past this reporting.
        val startTime = System.currentTimeMillis()
        val result = preloadAction()
        // preloadResult is true only for a non-null result, and the result is returned unchanged.
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(PreloadEvent(moduleName, result != null, duration))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onPreload(moduleName, key, result != null, duration)

        return result
    }

    /**
     * Monitored cache writing event
     *
     * @param configId Configuration Id
     * @param moduleName Cached module name
     * @param key Cache key
     * @param cacheType Cache type
     * @param putAction Monitored cache writing behavior
     */
    suspend inline fun trackSuspendPut(
        configId: String,
        moduleName: String,
        key: String,
        cacheType: String,
        putAction: suspend () -> Boolean
    ) {
        // Unlike trackPut, the Boolean returned by putAction is reported directly as the put
        // result, and nothing is returned to the caller.
        val startTime = System.currentTimeMillis()
        val result = putAction()
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(CachePutEvent(moduleName, duration, cacheType, result))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onCachePut(moduleName, key, duration, cacheType, result)
    }

    /**
     * Monitored cache reading events
     *
     * @param configId Configuration Id
     * @param moduleName Cached module name
     * @param key Cache key
     * @param isFirstFrame Whether it is executed in the first frame
     * @param cacheType Cache type
     * @param getAction Monitored cache reading behavior
     */
    inline fun <T> trackGet(
        configId: String,
        moduleName: String?,
        key: String,
        isFirstFrame: Boolean,
        cacheType: String,
        getAction: () -> T?
    ): T? {
        // A null result is reported as a miss with hitCache set to false. The result itself is
        // returned unchanged either way.
        val startTime = System.currentTimeMillis()
        val result = getAction()
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(CacheQueryEvent(moduleName, duration, isFirstFrame, result != null, cacheType))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onCacheQuery(moduleName, key, duration, isFirstFrame, result != null, cacheType)

        return result
    }

    /**
     * Monitored cache reading events
     *
     * @param configId Configuration Id
     * @param moduleName Cached module name
     * @param key Cache key
     * @param isFirstFrame Whether it is executed in the first frame
     * @param cacheType Cache type
     * @param getAction Monitored cache reading behavior
     */
    suspend inline fun <T> trackSuspendGet(
        configId: String,
        moduleName: String,
        key: String,
        isFirstFrame: Boolean,
        cacheType: String,
        getAction: suspend () -> T?
    ): T? {
        // This is the suspending form of trackGet. Its duration includes any time getAction spends
        // suspended, and a null result still counts as a miss.
        val startTime = System.currentTimeMillis()
        val result = getAction()
        val duration = System.currentTimeMillis() - startTime

        // Local event
        AsyncEventDispatcher.dispatch(CacheQueryEvent(moduleName, duration, isFirstFrame, result != null, cacheType))

        // Business consumer
        ClassRegistry
            .iterator(SecOpenMonitorService::class.java, 517, 2)
            .asSequence()
            .find { it.configId == configId }
            ?.onCacheQuery(moduleName, key, duration, isFirstFrame, result != null, cacheType)

        return result
    }

    /**
     * A view cache lookup of the page's scene, reported as a cache read of serviceType; a null
     * result counts as a miss. Whether the lookup may inflate (enableMemory false) is not
     * reported.
     */
    inline fun <T> trace(
        configId: String,
        pageName: String,
        scene: String,
        serviceType: String,
        enableMemory: Boolean = false,
        getAction: () -> T?
    ): T? = trackGet(configId, pageName, scene, false, serviceType, getAction)
}
