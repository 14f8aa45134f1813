package com.bytedance.i18n.sdk.monitor

import android.os.SystemClock

/**
 * Stand-in for the performance monitor: it keeps when a video's play URL was last ready, and
 * reports to no server.
 */
class VideoMonitor private constructor() {
    var playUrlReadyAt = 0L
        private set

    fun onPlayUrlReady() {
        playUrlReadyAt = SystemClock.elapsedRealtime()
    }

    companion object {
        private val instance = VideoMonitor()

        @JvmStatic
        fun getInstance(): VideoMonitor = instance
    }
}
