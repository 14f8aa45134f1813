package com.bytedance.i18n.sdk.core.thread

import java.util.concurrent.ExecutorService

/** Hands the app's shared background pool to the SDKs that are set up with an executor. */
object ThreadPoolFactory {
    @JvmStatic
    fun getDefaultExecutor(): ExecutorService = ExecutorHolder.backgroundExecutor
}
