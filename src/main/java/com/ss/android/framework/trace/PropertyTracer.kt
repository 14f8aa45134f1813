/*
 * Logs preference reads and writes: start takes a nanosecond stamp that record later turns into
 * elapsed time.
 */
package com.ss.android.framework.trace

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Logs how long the preference stores take to read and write. */
object PropertyTracer {
    private const val TAG = "PropertyTracer"

    @JvmStatic
    fun start(): Long = System.nanoTime()

    @JvmStatic
    fun record(action: String, prefsName: String, start: Long, value: Any?) {
        // Nanoseconds divided by 1000 give microseconds, so 2,500,000 ns logs as 2500 us.
        CoreUtils.logger.info(TAG, action + " " + prefsName + " in " + (System.nanoTime() - start) / 1000 + " us: " + value)
    }

    @JvmStatic
    fun trace(action: String, name: String) {
        CoreUtils.logger.info(TAG, "$action $name")
    }
}
