package com.bytedance.lego.init.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * Records how long each init task took, counted from start(), and which tasks failed.
 */
object InitMonitor {
    @Volatile
    var startTime: Long = 0L
        private set

    val taskCosts: MutableMap<String, Long> = ConcurrentHashMap()

    val failures: MutableMap<String, Throwable> = ConcurrentHashMap()

    @JvmStatic
    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun onTaskEnd(name: String, costMs: Long, error: Throwable?) {
        taskCosts[name] = costMs
        if (error != null) {
            failures[name] = error
        }
    }
}
