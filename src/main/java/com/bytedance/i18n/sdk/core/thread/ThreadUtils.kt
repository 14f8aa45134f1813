package com.bytedance.i18n.sdk.core.thread

/** Runs work on the app's thread pools. */
object ThreadUtils {
    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        ExecutorHolder.backgroundExecutor.execute(runnable)
    }
}
