package com.ss.android.buzz.startup

import com.ss.android.monitor.StartupMonitor

/** The start's milestones on the main screen. */
object StartupTasks {
    @JvmStatic
    fun onMainFragmentCreate() {
        StartupMonitor.recordContentReady(System.currentTimeMillis())
    }
}
