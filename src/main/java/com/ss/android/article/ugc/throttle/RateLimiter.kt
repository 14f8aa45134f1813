package com.ss.android.article.ugc.throttle

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * A class that can limit invocations for a given number of milliseconds and a key.
 */
internal class RateLimiter<in KEY>(interval: Int, timeUnit: TimeUnit) {

    private val timestamps = ArrayMap<KEY, Long>()
    /**
     * For example, interval 5 with TimeUnit.SECONDS gives 5000.
     */
    private val intervalMillis = timeUnit.toMillis(interval.toLong())

    private fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    /**
     * After evict, the next tryAcquire for this key succeeds immediately.
     */
    @Synchronized
    fun evict(key: KEY) {
        timestamps.remove(key)
    }

    /**
     * Returns true and records the current time if the key hasn't been acquired within the interval; false otherwise.
     */
    @Synchronized
    fun tryAcquire(key: KEY): Boolean {
        // Uses SystemClock.uptimeMillis, which pauses during deep sleep, so time spent asleep does
        // not count toward the interval.
        val lastFetched = timestamps[key]
        val now = uptimeMillis()

        if (lastFetched == null) {
            timestamps[key] = now
            return true
        }

        // The comparison is strict. With a 5-second interval and a last success at 1000, now=6000
        // is rejected and now=6001 is accepted. A rejected call keeps the old timestamp, so the
        // window runs from the last success.
        if (now - lastFetched > intervalMillis) {
            timestamps[key] = now
            return true
        }
        return false
    }

}
