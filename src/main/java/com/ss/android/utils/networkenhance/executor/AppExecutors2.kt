package com.ss.android.utils.networkenhance.executor

import java.util.concurrent.Executor

/**
 * The executors that network-bound work runs on: I/O, background and the main thread.
 */
interface AppExecutors2 {
    fun getIoExecutor(): Executor

    fun getBackgroundExecutor(): Executor

    fun getMainExecutor(): Executor
}
