package com.ss.android.videopreload.helper

import com.ss.android.videopreload.manager.VideoPreloadManager

/** The preloader of the app's videos, under the name that the feed's video cards reach it by. */
object VideoPreloadHelper {
    fun getPreloader(): VideoPreloadManager = VideoPreloadManager.getInstance()
}
