package com.ss.ttvideoframework.api

import com.ss.android.application.article.video.bitrate.VideoBitrate

/**
 * Told of the player's choices for a play (TTMediaView.mediaEngineStateListener), such as the
 * rendition it plays.
 */
interface MediaEngineStateListener {
    fun onBitrateSelected(bitrate: VideoBitrate?)
}
