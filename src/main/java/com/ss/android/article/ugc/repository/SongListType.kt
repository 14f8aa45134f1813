package com.ss.android.article.ugc.repository

/** Which song list of the music store a page shows; NONE when no list is playing. */
enum class SongListType {
    NONE, NORMAL, DISCOVER, FAVORITES
}
