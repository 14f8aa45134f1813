package com.ss.android.infra.video.preload.cache

import com.ss.android.videopreload.model.PreloadInfo

/**
 * Reads how far a video's load ahead got.
 */
object PreloadInfoChecker {
    const val STATUS_DONE = 2

    /** Whether the video is loaded ahead in full; a video with no preload is not. */
    fun isPreloadDone(info: PreloadInfo?): Boolean = info?.status == STATUS_DONE
}
