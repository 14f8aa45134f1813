package com.ss.android.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * The feed's first-frame timings by step name: how long the remote and local loads took, and
 * when the preloaded local data was read. A step not recorded reads as 0.
 */
object MonitorHolder {
    val times: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmStatic
    fun getRemoteDuration(): Long = times["remote_duration"] ?: 0L

    @JvmStatic
    fun getLocalDuration(): Long = times["local_duration"] ?: 0L

    @JvmStatic
    fun getPreloadLocalStartTime(): Long = times["preload_local_start"] ?: 0L

    @JvmStatic
    fun getPreloadLocalEndTime(): Long = times["preload_local_end"] ?: 0L
}
