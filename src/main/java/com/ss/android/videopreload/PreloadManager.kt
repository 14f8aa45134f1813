package com.ss.android.videopreload

import com.ss.android.videopreload.model.PreloadInfo

/**
 * The preloads of the videos that the player loads ahead.
 */
object PreloadManager {
    /** The preload of the video at url: a video loads ahead under its own URL; null has none. */
    fun getPreloadInfo(url: String?): PreloadInfo? = url?.let { PreloadInfo(it) }
}
