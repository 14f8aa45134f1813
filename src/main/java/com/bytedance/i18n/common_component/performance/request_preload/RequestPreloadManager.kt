package com.bytedance.i18n.common_component.performance.request_preload

/** A request that can run ahead of the page that needs it; its result is kept under cacheKey. */
interface PreloadRequest {
    val cacheKey: PreloadCacheKey

    suspend fun request(): Any?
}

/**
 * Starts preload requests through RequestPreloader, so that a later requestForResult with the same
 * key takes the preloaded result.
 */
object RequestPreloadManager {
    fun preload(request: PreloadRequest) = RequestPreloader.preload(request.cacheKey) { request.request() }
}
