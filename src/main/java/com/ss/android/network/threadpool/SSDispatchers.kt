/*
 * Gives the shared main, IO and computation coroutine dispatchers from ThreadPools, so callers use
 * those pools rather than making their own.
 */
package com.ss.android.network.threadpool

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineDispatcher

/** The app's coroutine dispatchers. */
object SSDispatchers {
    @JvmStatic
    fun io(): CoroutineDispatcher = ThreadPools.io()

    @JvmStatic
    fun main(): CoroutineDispatcher = ThreadPools.mainContext()

    @JvmStatic
    fun computation(): CoroutineDispatcher = ThreadPools.computation()
}
