package com.ss.android.application.app.core.util.slardar.alog

/** Whether the log files go to external storage, where they can be pulled off the device. Off unless turned on. */
object AlogSwitches {
    @Volatile
    var externalLogEnabled: Boolean = false

    fun isExternalLogEnabled(): Boolean = externalLogEnabled
}
