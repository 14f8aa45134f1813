package com.ss.android.application.article.music

/** Where a music player is in its lifecycle. */
enum class MusicStatus {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_STOPPED,
    STATE_COMPLETED,
    STATE_ERROR,
    STATE_RELEASED;

    /** The player's error code, with STATE_ERROR. */
    var code: Int = 0
}
