package com.ss.android.buzz.audio

/** The states of an audio playback. */
enum class PlaybackState {
    STATUS_PREPARING, STATUS_BUFFERING, STATE_PLAYING, STATE_PAUSED
}
