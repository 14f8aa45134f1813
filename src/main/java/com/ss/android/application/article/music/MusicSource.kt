package com.ss.android.application.article.music

/** A piece of music that the player can play: its id, and where to read it from. */
interface MusicSource {
    fun getId(): String

    /** A local file path or a remote address. */
    fun getUrl(): String
}
