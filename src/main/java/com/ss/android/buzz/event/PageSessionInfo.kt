package com.ss.android.buzz.event

/** The page session of this run of the app: it starts on first use, and its start time is its id. */
object PageSessionInfo {
    private val startTime = System.currentTimeMillis()

    @JvmStatic
    fun getPageId(): Long? = startTime

    @JvmStatic
    fun getStartTime(): Long = startTime
}
