package com.bytedance.sdk.bdlynx.base.ability

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs the framework's work on a background pool or on the main thread.
 */
object TaskExecutor {
    private val background = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun execute(task: Runnable) {
        background.execute(task)
    }

    fun runOnBackground(task: Runnable) {
        background.execute(task)
    }

    fun runOnMain(task: Runnable) {
        main.post(task)
    }
}
