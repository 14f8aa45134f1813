/*
 * Holds the settings for running init tasks and supplies the thread pool they run on.
 * InitThreadConfigBuilder fills in defaults: CONTAIN process matching, one core thread per
 * available processor, an 8000 ms timeout, and a start time taken when the builder is created.
 * build() hands these to the private constructor, so the builder is the only way to get a config.
 * getExecutor() uses an executor given to the builder if there is one. Otherwise it builds a fixed
 * pool whose threads come from the supplied factory or from InitThreadFactory.
 */
package com.bytedance.lego.init.config

import android.content.Context
import android.os.Build
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.lego.init.IdleTaskConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class InitThreadConfig private constructor(
    val async: Boolean,
    private val context: Context,
    val processMatchMode: ProcessMatchMode,
    private val fallbackExecutor: ThreadPoolExecutor?,
    private val threadFactory: ThreadFactory?,
    private val corePoolSize: Int,
    val mainProcess: Boolean,
    val processName: String,
    val timeoutMs: Int,
    val mainProcessOnly: Boolean,
    val startTime: Long,
    val idleTaskConfig: IdleTaskConfig
) {
    private var executor: ThreadPoolExecutor? = null

    /**
     * When no executor was set on the builder, each call goes through createExecutor() and gets a
     * newly built pool.
     */
    fun getExecutor(): ThreadPoolExecutor {
        return if (executor != null) {
            executor!!
        } else fallbackExecutor ?: createExecutor()
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the thread count stays
     * fixed. For example, with 8 processors the pool runs 8 threads and queues any further tasks.
     * A corePoolSize of zero or less makes the ThreadPoolExecutor constructor throw
     * IllegalArgumentException.
     */
    private fun createExecutor(): ThreadPoolExecutor {
        return ThreadPoolExecutor(
            corePoolSize,
            corePoolSize,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            resolveThreadFactory()
        )

    }

    private fun resolveThreadFactory(): ThreadFactory {
        return threadFactory ?: createDefaultThreadFactory()
    }

    private fun createDefaultThreadFactory(): ThreadFactory {
        return InitThreadFactory()
    }

    class InitThreadConfigBuilder(val context: Context, val mainProcess: Boolean, val processName: String) {
        var processMatchMode: ProcessMatchMode = ProcessMatchMode.CONTAIN
        var threadFactory: ThreadFactory? = null
        var corePoolSize = Runtime.getRuntime().availableProcessors()
        var mainProcessOnly: Boolean = false
        var timeoutMs: Int = 8000
        /**
         * Captured when the builder is created, unless setStartTime replaces it before build().
         */
        private var startTime: Long = System.currentTimeMillis()
        private var executor: ThreadPoolExecutor? = null
        private var async: Boolean = false
        private var idleTaskConfig: IdleTaskConfig = IdleTaskConfig.obtainDefaultConfig()

        fun setStartTime(startTime: Long): InitThreadConfigBuilder {
            this.startTime = startTime
            return this
        }

        fun setIdleTaskConfig(idleTaskConfig: IdleTaskConfig): InitThreadConfigBuilder {
            this.idleTaskConfig = idleTaskConfig
            return this
        }

        fun setExecutor(executor: ThreadPoolExecutor): InitThreadConfigBuilder {
            this.executor = executor
            return this
        }

        fun setAsync(async: Boolean): InitThreadConfigBuilder {
            this.async = async
            return this
        }

        /**
         * The builder's executor arrives as fallbackExecutor, which getExecutor() checks before
         * creating a pool.
         */
        fun build() = InitThreadConfig(
            async, context, processMatchMode, executor, threadFactory,
            corePoolSize, mainProcess, processName, timeoutMs, mainProcessOnly,
            startTime, idleTaskConfig
        )
    }

    class InitThreadFactory : ThreadFactory {
        /**
         * The counter belongs to one factory instance, and getAndIncrement keeps numbers distinct
         * across threads. The first thread is named "AA InitThread#1", the next "#2", and so on.
         */
        private val threadCounter = AtomicInteger(1)
        override fun newThread(runnable: Runnable): Thread {
            val thread = Thread(runnable, "AA InitThread#" + threadCounter.getAndIncrement())
            return applyStackSize(thread)
        }

        companion object {
            /**
             * Returns a new Thread with the same group and name that takes the given thread as its
             * Runnable. Starting the new thread therefore runs the original thread's work.
             */
            @JvmStatic
            fun applyStackSize(thread: Thread): Thread {
                // Below Lollipop the thread is returned unchanged and no wrapper is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return thread
                }
                var size = -512 * 1024L
                if (CoreUtils.TextShareTransformer.isEnabled().not()) {
                    return Thread(thread.threadGroup, thread, thread.name, size)
                }
                // The larger of the two values is -512 * 1024, so size is unchanged and both
                // branches pass the same stack size.
                size = Math.max(size, -768 * 1024L)
                return Thread(thread.threadGroup, thread, thread.name, size)
            }
        }
    }
}
