package com.ss.android.network.threadpool

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder

/**
 * Runs API tasks off the main thread, an immediate one on a thread of its own, and hands results
 * back to the main thread through [handler].
 */
object ApiTaskDispatcher {

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getMainHandler(): Handler = handler

    @JvmStatic
    fun post(task: Runnable) {
        ExecutorHolder.backgroundExecutor.execute(task)
    }

    @JvmStatic
    fun submit(task: Runnable) {
        ExecutorHolder.backgroundExecutor.execute(task)
    }

    /** The API tasks' threads, for an Observable that runs its request on them. */
    @JvmStatic
    fun scheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(ExecutorHolder.backgroundExecutor)

    /** For a task of immediate priority, which waits behind no queued one. */
    @JvmStatic
    fun postImmediate(task: Runnable) {
        Thread(task, "api-immediate").start()
    }
}
