package com.ss.android.application.app.core.util.slardar.alog

import android.util.Log
import com.ss.android.agilelogger.ALog

/** The release logging level (info and above), set once per process. */
object AlogReleaseMode {
    @Volatile
    private var applied = false

    @JvmStatic
    fun isApplied(): Boolean = applied

    @JvmStatic
    fun apply() {
        ALog.changeLevel(Log.INFO)
        applied = true
    }
}
