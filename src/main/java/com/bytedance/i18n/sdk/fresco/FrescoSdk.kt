package com.bytedance.i18n.sdk.fresco

import android.content.Context
import com.bytedance.i18n.sdk.fresco.executor.FrescoExecutorProvider

/**
 * The image SDK's set-up: the executors, the error reporter and the crop-loc callback that the app
 * hands in, and the switches that shape the pipeline. Each switch is off unless the SDK enables it.
 */
object FrescoSdk {
    private var executorProvider: FrescoExecutorProvider? = null
    private val threadPoolConfig = ThreadPoolConfig()

    @Volatile
    private var context: Context? = null

    @Volatile
    private var errorReporter: ((Throwable) -> Unit)? = null

    @Volatile
    private var isDebug = false

    fun init(
        context: Context,
        executorProvider: FrescoExecutorProvider,
        errorReporter: (Throwable) -> Unit,
        cropLocCallback: (String, String) -> Unit,
        debug: Boolean
    ) {
        this.context = context.applicationContext ?: context
        this.executorProvider = executorProvider
        this.errorReporter = errorReporter
        this.isDebug = debug
        FrescoManager.instance.setCropLocCallback(cropLocCallback)
    }

    fun executorSupplier(): FrescoExecutorProvider =
        executorProvider ?: throw IllegalStateException("FrescoSdk.init has not been called")

    fun threadPoolConfig(): ThreadPoolConfig = threadPoolConfig

    fun isNetworkExecutorEnabled() = false

    fun isDoubleModeEnabled() = false

    /**
     * How the image pools order their queues.
     */
    class ThreadPoolConfig(
        private val priorityExecutor: Boolean = false,
        private val highPriorityFirst: Boolean = false
    ) {
        fun usePriorityExecutor() = priorityExecutor

        fun isHighPriorityFirst() = highPriorityFirst
    }
}
