package com.bytedance.i18n.sdk.core.thread.runnable

import com.bytedance.i18n.sdk.core.thread.ExecutorHolder

/** Work that [execute] hands to the background pool. */
abstract class BackgroundRunnable : Runnable {
    fun execute() {
        ExecutorHolder.backgroundExecutor.execute(this)
    }
}
