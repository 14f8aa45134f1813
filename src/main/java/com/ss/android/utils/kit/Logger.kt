/*
 * Writes debug-level Android log lines; debug() logs its caller, frame 1 of a new stack trace.
 */
package com.ss.android.utils.kit

import android.util.Log

/** The debug log. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug() {
        Log.d("Logger", Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
    }
}
