package com.ss.android.buzz.audio

/** What an audio track shown on a page is doing; a failure carries the player's error code. */
enum class AudioStatus {
    LOADING, PLAYING, PAUSED, FAILED, STOPPED, COMPLETED;

    var code: Int = 0
}
