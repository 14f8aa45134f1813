package com.ss.android.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * The splash screen's side of the launch: when it was created, started and finished, by step
 * name.
 */
object SplashMonitor {
    val times: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmStatic
    fun recordCreateTime(time: Long) {
        times["splash_create"] = time
    }

    @JvmStatic
    fun recordStartTime(time: Long) {
        times["splash_start"] = time
    }

    @JvmStatic
    fun recordFinishTime(time: Long) {
        times["splash_finish"] = time
    }
}
