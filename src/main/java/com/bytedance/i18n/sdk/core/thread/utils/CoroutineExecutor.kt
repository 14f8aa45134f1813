package com.bytedance.i18n.sdk.core.thread.utils

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Runs a block on the main thread within the given context, so that it ends with that context's job. */
object CoroutineExecutor {
    fun execute(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(context + ThreadPools.mainDispatcher()).launch(block = block)
}
