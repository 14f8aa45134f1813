package com.bytedance.i18n.sdk.core.thread

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** A coroutine dispatcher that runs its blocks on one of the app's pools. */
class ThreadExecutor(private val executor: Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }
}
