package com.ss.android.application.article.music.api

/** The track that a player is on: its position and the media id. */
data class MusicTrackInfo(val id: Long, val mediaId: String)
