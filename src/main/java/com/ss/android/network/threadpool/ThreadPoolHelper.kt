/*
 * Maps many dispatcher names onto three ThreadPools dispatchers, main, IO and background, and adds
 * an executor call and a main-thread context with a SupervisorJob.
 */
package com.ss.android.network.threadpool

import com.bytedance.i18n.sdk.core.thread.ExecutorHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The app's thread pools (ThreadPools), as the network and older code name them. */
object ThreadPoolHelper {
    /**
     * Runs the runnable on ExecutorHolder's background executor directly, with no coroutine
     * involved.
     */
    @JvmStatic fun execute(runnable: Runnable) = ExecutorHolder.backgroundExecutor.execute(runnable)

    /**
     * These four names all return the same ThreadPools.mainDispatcher().
     */
    @JvmStatic fun mainDispatcher(): CoroutineDispatcher = ThreadPools.mainDispatcher()
    @JvmStatic fun main(): CoroutineDispatcher = ThreadPools.mainDispatcher()
    @JvmStatic fun uiDispatcher(): CoroutineDispatcher = ThreadPools.mainDispatcher()
    @JvmStatic fun mainContext(): CoroutineDispatcher = ThreadPools.mainDispatcher()
    /**
     * These five names all return ThreadPools.io(); networkDispatcher is among them, not among the
     * background ones.
     */
    @JvmStatic fun io(): CoroutineDispatcher = ThreadPools.io()
    @JvmStatic fun ioDispatcher(): CoroutineDispatcher = ThreadPools.io()
    @JvmStatic fun ioContext(): CoroutineDispatcher = ThreadPools.io()
    @JvmStatic fun getIoDispatcher(): CoroutineDispatcher = ThreadPools.io()
    @JvmStatic fun networkDispatcher(): CoroutineDispatcher = ThreadPools.io()
    /**
     * These five names all return ThreadPools.background().
     */
    @JvmStatic fun backgroundDispatcher(): CoroutineDispatcher = ThreadPools.background()
    @JvmStatic fun background(): CoroutineDispatcher = ThreadPools.background()
    @JvmStatic fun getDispatcher(): CoroutineDispatcher = ThreadPools.background()
    @JvmStatic fun dispatcher(): CoroutineDispatcher = ThreadPools.background()
    @JvmStatic fun backgroundContext(): CoroutineDispatcher = ThreadPools.background()
    /** A page's scope: its work runs on the main thread, and the page cancels the job when it goes. */
    @JvmStatic fun createCoroutineContext(): CoroutineContext = SupervisorJob() + ThreadPools.mainDispatcher()
}
