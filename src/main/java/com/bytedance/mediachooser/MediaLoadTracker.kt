/*
 * Keeps start times in shared fields that the start calls set and the end calls read, so each end
 * call measures from the latest matching start; counts set before onQueryEnd are logged with the
 * query cost.
 */
package com.bytedance.mediachooser

import android.os.SystemClock
import com.ss.android.article.ugc.depend.IUgcDepends

/**
 * Times a media page load, its media store query and its filter stage, counts the images and
 * videos it found, and logs what it cost.
 */
object MediaLoadTracker {
    private var filterStart = 0L
    private var loadStart = 0L
    private var queryStart = 0L
    private var imageCount = 0
    private var videoCount = 0

    fun reset() {
        loadStart = 0L
        queryStart = 0L
        imageCount = 0
        videoCount = 0
    }

    fun onLoadStart() {
        loadStart = SystemClock.elapsedRealtime()
    }

    fun onQueryStart() {
        queryStart = SystemClock.elapsedRealtime()
    }

    fun setImageCount(count: Int) {
        imageCount = count
    }

    fun setVideoCount(count: Int) {
        videoCount = count
    }

    fun onQueryEnd() {
        // Both costs share one clock reading: with a load started at 1000, a query at 1200 and now
        // 1500, the log says query 300 and load 500.
        val now = SystemClock.elapsedRealtime()
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "query costs: ${now - queryStart}, load costs: ${now - loadStart}, images: $imageCount, videos: $videoCount"
        )
    }

    fun onFilterStart(isFirst: Boolean) {
        filterStart = SystemClock.elapsedRealtime()
    }

    fun onFilterEnd(isFirst: Boolean) {
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "${if (isFirst) "first - " else ""}filter costs: ${SystemClock.elapsedRealtime() - filterStart}"
        )
    }
}
