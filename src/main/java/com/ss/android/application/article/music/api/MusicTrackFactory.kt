package com.ss.android.application.article.music.api

import com.ss.android.application.article.music.MusicSource
import com.ss.android.buzz.BuzzMusic

/** Makes the playable source of a post's music. */
interface MusicTrackFactory {
    fun createMusicTrack(music: BuzzMusic): MusicSource
}
