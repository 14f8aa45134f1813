package com.ss.android.application.app.settings.model

/**
 * The value of the push frontier setting while the server has sent none.
 */
class PlaybackListener {
    fun get(): VerticalVideoPlaybackSlice = VerticalVideoPlaybackSlice()
}
