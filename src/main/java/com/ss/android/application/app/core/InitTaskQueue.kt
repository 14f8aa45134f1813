package com.ss.android.application.app.core

import com.bytedance.i18n.sdk.core.thread.ThreadPools

/**
 * Tasks added during start-up; start() runs them one after another, in the order added, on the
 * background pool. Tasks added after start() wait for the next start().
 */
class InitTaskQueue {
    private val tasks = ArrayList<Runnable>()

    @Synchronized
    fun add(task: Runnable) {
        tasks.add(task)
    }

    fun start() {
        val pending = synchronized(this) { ArrayList(tasks).also { tasks.clear() } }
        ThreadPools.backgroundPool().getExecutor().submit {
            pending.forEach { it.run() }
        }
    }
}
