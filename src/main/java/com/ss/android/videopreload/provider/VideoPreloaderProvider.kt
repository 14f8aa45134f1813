package com.ss.android.videopreload.provider

import com.ss.android.videopreload.manager.VideoPreloadManager

/** The preloader of the app's videos, as the feed's video cards reach it. */
fun getVideoPreloader(): VideoPreloadManager = VideoPreloadManager.getInstance()
