package com.ss.ttvideoframework.api

import com.ss.android.application.article.video.VideoPlayInfo

/**
 * Records one play of a media view (TTMediaView.recorder) for its play reports.
 */
interface PlayRecorder {
    /** Whether this is the view's first play. */
    fun setFirstPlay(isFirstPlay: Boolean)

    fun recordFirstPlay()

    fun recordStart()

    fun recordStatus(status: Int, isValid: Boolean, value: Int)

    fun recordPlayUrl(url: String)

    fun recordPlayInfo(playInfo: VideoPlayInfo)
}
