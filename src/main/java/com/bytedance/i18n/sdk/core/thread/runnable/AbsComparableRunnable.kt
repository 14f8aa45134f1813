package com.bytedance.i18n.sdk.core.thread.runnable

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A named task for the app's background pool. Tasks that wait for a thread run by priority, the
 * highest first.
 */
abstract class AbsComparableRunnable @JvmOverloads constructor(
    val name: String,
    val priority: Priority = Priority.NORMAL
) : Runnable, Comparable<AbsComparableRunnable> {

    enum class Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    override fun compareTo(other: AbsComparableRunnable): Int = other.priority.ordinal - priority.ordinal

    /** Hands the task to the background pool. */
    fun submit() {
        executor.execute(this)
    }

    fun execute() = submit()

    companion object {
        private val executor = ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
