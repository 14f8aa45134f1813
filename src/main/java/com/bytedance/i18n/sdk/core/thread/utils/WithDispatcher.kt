package com.bytedance.i18n.sdk.core.thread.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs the block on the given dispatcher and returns its result to the caller's context.
 */
suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context, block)
