package com.ss.android.network.threadpool

import com.bytedance.i18n.sdk.core.thread.ExecutorHolder

object ThreadPoolExecutors {
    /** Runs the task on the background pool. */
    @JvmStatic
    fun submit(task: Runnable) {
        ExecutorHolder.backgroundExecutor.execute(task)
    }
}
