package com.ss.android.infra.app.host.common.coroutine

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Runs coroutines on the given executor.
 */
fun ExecutorContext(executor: Executor): CoroutineContext = executor.asCoroutineDispatcher()
