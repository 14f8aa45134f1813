package com.bytedance.platform.raster.utils

import android.util.Log

/** The raster module's log: its errors go to the system log with their throwable. */
object Logger {
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
