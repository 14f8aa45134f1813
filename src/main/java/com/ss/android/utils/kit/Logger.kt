package com.ss.android.utils.kit

import android.util.Log

/** The debug log. */
object Logger {
    @JvmStatic
    fun debug() {
        Log.d("Logger", Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
    }
}
