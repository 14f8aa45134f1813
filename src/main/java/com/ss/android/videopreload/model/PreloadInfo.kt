package com.ss.android.videopreload.model

/**
 * One video to load ahead, by the URL that it loads from.
 */
class PreloadInfo(val url: String) {
    /** How far the load got: 0 not started, 1 loading, 2 done. */
    var status: Int = 0

    /** The bytes loaded so far. */
    var preloadedSize: Long = 0
}
