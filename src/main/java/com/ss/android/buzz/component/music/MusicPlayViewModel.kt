package com.ss.android.buzz.component.music

import androidx.lifecycle.LiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus

/** What a page plays its music through, and the status of the source that plays. */
interface MusicPlayViewModel {
    val playState: LiveData<Pair<MusicSource, AudioStatus>>

    fun audioStatus(): LiveData<Pair<MusicSource, AudioStatus>>

    fun isPlaying(): Boolean

    fun play(buzzMusic: BuzzMusic)

    fun pause(release: Boolean)

    fun resume()

    fun stop()

    fun restart()

    fun setLooping(shouldLoop: Boolean)

    /** Keeps the music that [update] plays while the page is active. */
    fun bindMusic(buzzMusic: BuzzMusic)

    /** Drops the bound music and stops it. */
    fun unbindMusic()

    fun setActive(active: Boolean)

    /** Plays the bound music while active; pauses it otherwise. */
    fun update()
}
