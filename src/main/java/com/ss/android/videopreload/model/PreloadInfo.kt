package com.ss.android.videopreload.model

/**
 * One video to load ahead, by the URL that it loads from.
 */
class PreloadInfo(val url: String)
