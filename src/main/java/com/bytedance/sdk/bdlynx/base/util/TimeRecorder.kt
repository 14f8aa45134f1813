package com.bytedance.sdk.bdlynx.base.util

import android.os.SystemClock

/**
 * Measures durations in milliseconds: start() gives a mark, elapsed(mark) the time since it.
 */
object TimeRecorder {
    fun start(): Long = SystemClock.elapsedRealtime()

    fun elapsed(start: Long): Long = SystemClock.elapsedRealtime() - start
}
