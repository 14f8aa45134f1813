package com.ss.android.application.article.video.state

/**
 * The download state that the video download utilities set last.
 */
object DownloadStateHolder {
    @Volatile
    var state: Int = 0
}
