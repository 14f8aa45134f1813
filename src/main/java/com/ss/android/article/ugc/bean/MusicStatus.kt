package com.ss.android.article.ugc.bean

/** The play state of a song as the music store shows it. */
enum class MusicStatus {
    IDLE, PLAYING, PAUSE, ERROR
}
