package com.ss.android.buzz.immersive.Layer

/**
 * The play events of a video card: the keys of the event parameters that they carry.
 */
class NewCardVideoEventRecorder {
    companion object {
        /** Whether the card's channel plays its videos on its own: 1 or 0. */
        const val VIDEO_CHANNEL_AUTO_PLAY_KEY = "video_channel_auto_play"
    }
}
