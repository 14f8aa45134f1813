package com.bytedance.i18n.sdk.fresco.executor

import com.facebook.imagepipeline.core.ExecutorSupplier
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The pipeline's executors, with the two more that the image SDK runs its own work on.
 */
interface FrescoExecutorProvider : ExecutorSupplier {
    fun forNetwork(): Executor

    fun coroutineDispatcher(): CoroutineDispatcher
}
