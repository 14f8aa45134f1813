/*
 * Supplies the executors Fresco uses for each kind of work. It builds four pools once at
 * construction and shares them across roles: one IO pool for storage reads, writes and network,
 * one pool for background and thumbnail work, one for decoding, and a single-thread pool for
 * lightweight tasks. Three pools come from ThreadPoolFactory, so their queue follows the SDK
 * priority setting. The coroutine dispatcher comes from ThreadPools.
 */
package com.bytedance.i18n.foundation.init_fresco.queue

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.executor.FrescoExecutorProvider
import com.facebook.imagepipeline.core.PriorityThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher

internal class FrescoExecutorSupplier(
) : FrescoExecutorProvider {
    private val ioExecutor: Executor
    private val decodeExecutor: Executor
    private val backgroundExecutor: Executor
    private val lightWeightExecutor: Executor

    companion object {
        private const val DEFAULT_SIZE = 4
    }

    init {
        val procNum = Runtime.getRuntime().availableProcessors()
        // The core size is fixed at 4 and the max is the larger of 4 and the processor count: 4
        // and 4 on a 2-core device, 4 and 8 on an 8-core one. Zero keep-alive lets threads above
        // core exit as soon as they are idle.
        ioExecutor = ThreadPoolFactory.createExecutor("FrescoIOExecutor",
            DEFAULT_SIZE,
            max(DEFAULT_SIZE, procNum),
            0,
            TimeUnit.SECONDS,
            PriorityThreadFactory(10, "FrescoIOExecutor", true)
        )

        // Core and max both equal the processor count, for example 6 threads on a 6-core device,
        // so the zero keep-alive never applies.
        decodeExecutor = ThreadPoolFactory.createExecutor("FrescoDecodeExecutor",
            procNum,
            procNum,
            0,
            TimeUnit.MILLISECONDS,
            PriorityThreadFactory(10, "FrescoDecodeExecutor", true))

        backgroundExecutor = ThreadPoolFactory.createExecutor("FrescoBackgroundExecutor",
            procNum,
            procNum,
            0,
            TimeUnit.MILLISECONDS,
            PriorityThreadFactory(10, "FrescoBackgroundExecutor", true)
        )

        // Built without ThreadPoolFactory, so this pool keeps a plain FIFO queue whatever the
        // priority setting is.
        lightWeightExecutor = Executors.newFixedThreadPool(1,
            PriorityThreadFactory(10, "FrescoLightWeightBackgroundExecutor", true))
    }

    override fun forBackgroundTasks(): Executor {
        return backgroundExecutor
    }

    override fun forLocalStorageRead(): Executor {
        return ioExecutor
    }

    override fun forLocalStorageWrite(): Executor {
        return ioExecutor
    }

    override fun forDecode(): Executor {
        return decodeExecutor
    }

    override fun forThumbnailProducer(): Executor {
        return backgroundExecutor
    }

    override fun forLightweightBackgroundTasks(): Executor {
        return lightWeightExecutor
    }

    override fun forNetwork(): Executor {
        return ioExecutor
    }

    override fun coroutineDispatcher(): CoroutineDispatcher {
        return ThreadPools.dispatcher()
    }

}
