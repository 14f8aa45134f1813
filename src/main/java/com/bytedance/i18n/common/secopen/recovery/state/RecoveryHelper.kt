package com.bytedance.i18n.common.secopen.recovery.state

import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The failures of one key: its own, its page's and all pages', and the preloads of the key.
 */
class RecoveryErrorState(
    val failCount: Int,
    val pageFailCount: Int,
    val globalFailCount: Int,
    val preloadFailCount: Int
)

/**
 * Counts the module's failures in this process, so that RecoveryChecker can stop using a cache
 * that keeps failing.
 */
object RecoveryHelper {
    private val keyFails = ConcurrentHashMap<String, AtomicInteger>()
    private val pageFails = ConcurrentHashMap<String, AtomicInteger>()
    private val preloadFails = ConcurrentHashMap<String, AtomicInteger>()
    private val globalFails = AtomicInteger()

    // Preload failures count apart from the cache failures.
    fun report(pageName: String, scene: String, serviceType: SecOpenServiceType, e: Throwable) {
        if (serviceType == SecOpenServiceType.Preload) {
            preloadFails.getOrPut("$pageName/$scene") { AtomicInteger() }.incrementAndGet()
            return
        }
        keyFails.getOrPut("$serviceType/$pageName/$scene") { AtomicInteger() }.incrementAndGet()
        pageFails.getOrPut("$serviceType/$pageName") { AtomicInteger() }.incrementAndGet()
        globalFails.incrementAndGet()
    }

    fun stateOf(pageName: String, cacheKey: String, serviceType: SecOpenServiceType): RecoveryErrorState =
        RecoveryErrorState(
            failCount = keyFails["$serviceType/$pageName/$cacheKey"]?.get() ?: 0,
            pageFailCount = pageFails["$serviceType/$pageName"]?.get() ?: 0,
            globalFailCount = globalFails.get(),
            preloadFailCount = preloadFails["$pageName/$cacheKey"]?.get() ?: 0
        )
}
