package com.ss.android.application.app.core.util.slardar.crash

import android.app.Application
import com.bytedance.i18n.foundation.app.NpthInitializer

/** Starts the crash monitor, as the foundation's start does. */
object CrashMonitorHelper {
    @JvmStatic
    fun init(application: Application) {
        NpthInitializer.initCrashReporting(application)
    }
}
