/*
 * Creates the two shared pools once, when the object is first used; each keeps a fixed thread
 * count, queues extra tasks without bound, and lets every thread end after 30 idle seconds.
 */
package com.bytedance.i18n.sdk.core.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The app's shared thread pools: one for background work sized to the cores, one for blocking I/O. */
object ExecutorHolder {
    /**
     * The processor count clamped to 2..8: 12 processors give 8 background threads, and 1 gives 2.
     */
    private val cores = Runtime.getRuntime().availableProcessors().coerceIn(2, 8)

    @JvmStatic
    val backgroundExecutor: ExecutorService =
        ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), factory("background")).apply {
            allowCoreThreadTimeOut(true)
        }

    @JvmStatic
    val ioExecutor: ExecutorService =
        ThreadPoolExecutor(64, 64, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), factory("io")).apply {
            allowCoreThreadTimeOut(true)
        }

    private fun factory(name: String): ThreadFactory {
        val count = AtomicInteger()
        // Names each pool's threads in turn, such as io-1 and io-2, and makes them daemons.
        return ThreadFactory { runnable ->
            Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
        }
    }
}
