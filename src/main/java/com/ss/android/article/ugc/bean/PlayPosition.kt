package com.ss.android.article.ugc.bean

/** Where in the music store the song that plays was started: a song list or the bottom bar. */
enum class PlayPosition {
    NONE, SONG_LIST, BOTTOM_BAR
}
