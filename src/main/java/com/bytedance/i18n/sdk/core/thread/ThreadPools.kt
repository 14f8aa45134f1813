/*
 * Wraps ExecutorHolder's two pools as coroutine dispatchers once, when the object is first used.
 * Every accessor below returns one of those two instances or Dispatchers.Main, so any name for a
 * pool lands on the same threads and the same queue. Pool and ThreadExecutor hand the same
 * executors to callers that do not use the asCoroutineDispatcher wrapper.
 */
package com.bytedance.i18n.sdk.core.thread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService

/**
 * Coroutine dispatchers over the app's pools (ExecutorHolder): the main thread, background work and
 * blocking I/O. Callers name each of the three in several ways.
 */
object ThreadPools {
    /** A pool as callers that want its executor see it. */
    class Pool(private val executor: ExecutorService) {
        /**
         * Returns the shared executor itself, so a shutdown through it stops that pool for the
         * whole app.
         */
        fun getExecutor(): ExecutorService = executor
    }

    /**
     * Closing either ExecutorCoroutineDispatcher shuts down its executor, which every caller of
     * ExecutorHolder shares.
     */
    private val backgroundDispatcher: ExecutorCoroutineDispatcher = ExecutorHolder.backgroundExecutor.asCoroutineDispatcher()
    private val ioDispatcher: ExecutorCoroutineDispatcher = ExecutorHolder.ioExecutor.asCoroutineDispatcher()

    /**
     * Each call makes a new Pool, but all of them wrap the one executor.
     */
    @JvmStatic fun backgroundPool(): Pool = Pool(ExecutorHolder.backgroundExecutor)
    @JvmStatic fun ioPool(): Pool = Pool(ExecutorHolder.ioExecutor)
    /**
     * The background pool, not a separate instance.
     */
    @JvmStatic fun getInstance(): Pool = backgroundPool()

    // The main thread.
    @JvmStatic fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    /**
     * Each name from here to local, except mainImmediate, is Dispatchers.Main, which always posts
     * the block to the main looper, even when it is called on the main thread.
     */
    @JvmStatic fun main(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun mainContext(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun uiDispatcher(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun ui(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun uiContext(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun getMainContext(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun callbackDispatcher(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun callbackContext(): CoroutineDispatcher = Dispatchers.Main
    /**
     * Runs the block at once when already on the main thread, and posts it otherwise.
     */
    @JvmStatic fun mainImmediate(): CoroutineDispatcher = Dispatchers.Main.immediate
    @JvmStatic fun local(): CoroutineDispatcher = Dispatchers.Main

    // Blocking I/O.
    @JvmStatic fun io(): ExecutorCoroutineDispatcher = ioDispatcher
    /**
     * All I/O names share one dispatcher over the 64-thread pool.
     */
    @JvmStatic fun ioDispatcher(): ExecutorCoroutineDispatcher = ioDispatcher
    @JvmStatic fun getIoDispatcher(): ExecutorCoroutineDispatcher = ioDispatcher
    @JvmStatic fun ioContext(): ExecutorCoroutineDispatcher = ioDispatcher
    @JvmStatic fun getIoContext(): ExecutorCoroutineDispatcher = ioDispatcher
    @JvmStatic fun defaultIO(): ExecutorCoroutineDispatcher = ioDispatcher
    @JvmField val io: ExecutorCoroutineDispatcher = ioDispatcher
    /**
     * The I/O dispatcher too, not a cached pool of its own.
     */
    @JvmField val sCached: ExecutorCoroutineDispatcher = ioDispatcher

    // Background work.
    @JvmStatic fun backgroundDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /** Where delayed timers and stats reports run. */
    @JvmStatic fun timerDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * Stats and timers share the background pool's threads and its first-in, first-out queue with
     * all other background work.
     */
    @JvmStatic fun statsDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /** Where views are drawn off screen, such as a watermark. */
    @JvmStatic fun renderDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /** Where images are decoded and loaded. */
    @JvmStatic fun imageDispatcher(): ExecutorCoroutineDispatcher = ioDispatcher
    /**
     * The background dispatcher, unlike the top-level dispatcher() in Dispatcher.kt, which returns
     * the main one.
     */
    @JvmStatic fun dispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun context(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun background(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun backgroundContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun default(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun get(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun defaultContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * A blocking call here holds one of the 2 to 8 background threads until it returns, while the
     * io dispatcher has 64.
     */
    @JvmStatic fun computation(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun pollingDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /** The main thread: its callers set LiveData values, show views and start pages from it. */
    @JvmStatic fun coroutineDispatcher(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun getBackgroundDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getCoroutineContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun coroutineContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getDefault(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun workDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun workContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun serviceContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun monitor(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun defaultDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getCoroutineDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getDefaultContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun getDefaultDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * No lower priority: tasks wait in the same queue order as under every other background name.
     */
    @JvmStatic fun lowPriority(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /** Where views are inflated ahead of their screens. */
    @JvmStatic fun preloadDispatcher(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * A plain background dispatcher with no schedule of its own.
     */
    @JvmStatic fun scheduled(): ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmStatic fun scopeContext(): ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * A second wrapper over the background executor; ThreadExecutor has no close, so holders of it
     * cannot shut the pool down through it.
     */
    private val backgroundThreadExecutor = ThreadExecutor(ExecutorHolder.backgroundExecutor)

    /** Background work, as a [ThreadExecutor]. */
    @JvmStatic fun defaultExecutor(): ThreadExecutor = backgroundThreadExecutor
    /**
     * Returns the ThreadExecutor, while Pool.getExecutor returns the ExecutorService.
     */
    @JvmStatic fun getExecutor(): ThreadExecutor = backgroundThreadExecutor

    @JvmField val background: ExecutorCoroutineDispatcher = backgroundDispatcher
    @JvmField val normal: ExecutorCoroutineDispatcher = backgroundDispatcher
    /**
     * Lives beside the dispatcher() method, and both return the background dispatcher.
     */
    @JvmField val dispatcher: ExecutorCoroutineDispatcher = backgroundDispatcher
}
