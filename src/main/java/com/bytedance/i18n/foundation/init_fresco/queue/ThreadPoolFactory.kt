/*
 * Builds thread pools for the Fresco executors in one of two forms, chosen by the SDK thread-pool
 * config when each pool is created. With the priority executor, every task is wrapped with a
 * per-pool sequence number and the executor name, and its submit time is trace-logged before
 * queuing. Otherwise a plain ThreadPoolExecutor orders its queue with TaskPriorityComparator,
 * which takes a() as the priority of a g and 1 for any other runnable.
 */
package com.bytedance.i18n.foundation.init_fresco.queue

import com.bytedance.i18n.sdk.fresco.FrescoSdk
import com.bytedance.i18n.sdk.fresco.monitor.TraceLogger
import com.facebook.common.b.g
import java.util.Comparator
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal object ThreadPoolFactory {

    private fun createQueue(): BlockingQueue<Runnable> {
        // 50 is only the initial capacity. A PriorityBlockingQueue grows without limit, so busy
        // pools queue tasks instead of growing past their core size.
        return PriorityBlockingQueue(50, TaskPriorityComparator())
    }

    fun createExecutor(
        name: String?,
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        timeUnit: TimeUnit,
        defaultThreadFactory: ThreadFactory): ThreadPoolExecutor {
        return if (FrescoSdk.threadPoolConfig().usePriorityExecutor()) {
            // This queue has no comparator, so ordering relies on the natural ordering of the
            // PriorityRunnableWrapper instances that execute submits.
            PriorityExecutor(name, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, PriorityBlockingQueue(50), defaultThreadFactory)
        } else {
            ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, createQueue(), defaultThreadFactory)
        }
    }

    internal class TaskPriorityComparator : Comparator<Runnable> {
        private fun getPriority(o: Runnable?): Int {
            return when (o) {
                is g -> {
                    o.a()
                }
                else -> {
                    1
                }
            }
        }

        // Ascending priority by default, descending when the SDK config asks for high priority first
        override fun compare(r1: Runnable, r2: Runnable): Int {
            // With r1 at priority 3 and r2 at 1, high-first gives 1 - 3 = -2, so r1 is taken
            // first. Otherwise 3 - 1 = 2, so r2 comes first. The flag is read on every comparison.
            return if (FrescoSdk.threadPoolConfig().isHighPriorityFirst()) {
                getPriority(r2) - getPriority(r1)
            } else {
                getPriority(r1) - getPriority(r2)
            }
        }

    }

    internal class PriorityExecutor(
        name: String?,
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        timeUnit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadFactory: ThreadFactory?
    ) :
            ThreadPoolExecutor(
                    corePoolSize,
                    maximumPoolSize,
                    keepAliveTime,
                    timeUnit,
                    workQueue,
                    threadFactory
            ) {
        /**
         * Non-null: init stores the constructor argument, with null turned into an empty string.
         */
        var name: String
        /**
         * Starts at 0 and increases by one per submitted task within this executor.
         */
        private val taskCounter = AtomicLong()
        override fun execute(command: Runnable?) {
            // Wrap the task with its submit order so the queue can order it
            val priorityRunnableWrapper = PriorityRunnableWrapper(
                    command,
                    queue,
                    taskCounter.getAndIncrement(),
                    name
            )
            TraceLogger.log("Fresco_run_trace", "$name execute submitTime " + System.currentTimeMillis())
            super.execute(priorityRunnableWrapper)
        }

        init {
            this.name = name ?: ""
        }
    }

}
