package com.ss.android.buzz.videodowload

import java.util.concurrent.ConcurrentHashMap

/**
 * How far each video key has been downloaded in this process: 0 none, 1 partly, 2 fully.
 */
object VideoDownloadTracker {
    private val statusByKey = ConcurrentHashMap<String, Int>()

    fun getDownloadStatus(videoKey: String?): Int = videoKey?.let { statusByKey[it] } ?: 0

    fun setDownloadStatus(videoKey: String, status: Int) {
        statusByKey[videoKey] = status
    }
}
