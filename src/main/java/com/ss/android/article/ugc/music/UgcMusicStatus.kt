package com.ss.android.article.ugc.music

/** The states of the music player. */
enum class UgcMusicStatus {
    STATE_IDLE, STATE_BUFFERING, STATE_PLAYING, STATE_COMPLETED, STATE_ERROR
}
