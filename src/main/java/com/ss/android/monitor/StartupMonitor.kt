/*
 * Holds the main screen's boot state in two volatile fields and its step times in a concurrent map
 * keyed by step name; LaunchMonitor.getMainBootType reads bootType, which stays BOOT_NONE until
 * setBootType is called.
 */
package com.ss.android.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * The main screen's startup: its boot type and the times of its lifecycle steps, by step name.
 */
object StartupMonitor {
    val times: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * Volatile so that a flag set on one thread is seen by reads on another.
     */
    @Volatile
    private var mainBooted = false

    @Volatile
    var bootType = MainBootType.BOOT_NONE
        private set

    @JvmStatic
    fun isMainBooted() = mainBooted

    @JvmStatic
    fun setMainBooted(booted: Boolean) {
        mainBooted = booted
    }

    @JvmStatic
    fun setBootType(type: MainBootType) {
        bootType = type
    }

    /**
     * Each record call overwrites its key, so a step that runs twice keeps only its latest time.
     */
    @JvmStatic
    fun recordCreateStart(time: Long) {
        times["create_start"] = time
    }

    @JvmStatic
    fun recordStartBegin(time: Long) {
        times["start_begin"] = time
    }

    @JvmStatic
    fun recordStartEnd(time: Long) {
        times["start_end"] = time
    }

    @JvmStatic
    fun recordRestart(time: Long) {
        times["restart"] = time
    }

    @JvmStatic
    fun recordResumeBegin(time: Long) {
        times["resume_begin"] = time
    }

    @JvmStatic
    fun recordResumeEnd(time: Long) {
        times["resume_end"] = time
    }

    @JvmStatic
    fun recordContentReady(time: Long) {
        times["content_ready"] = time
    }
}
