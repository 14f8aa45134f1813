package com.ss.android.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * The application's side of the launch: when attachBaseContext and onCreate began and ended, and
 * when the home tab resumed, by step name.
 */
object LaunchMonitor {
    val times: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmStatic
    fun recordAttachStart(time: Long) {
        times["attach_start"] = time
    }

    @JvmStatic
    fun recordAttachEnd(time: Long) {
        times["attach_end"] = time
    }

    @JvmStatic
    fun recordCreateStart(time: Long) {
        times["create_start"] = time
    }

    @JvmStatic
    fun recordCreateEnd(time: Long) {
        times["create_end"] = time
    }

    @JvmStatic
    fun onHomeResumeStart(time: Long) {
        times["home_resume_start"] = time
    }

    @JvmStatic
    fun onHomeResumeEnd(time: Long) {
        times["home_resume_end"] = time
    }

    /** The main screen's boot type, as its value. */
    @JvmStatic
    fun getMainBootType(): Int = StartupMonitor.bootType.value
}
