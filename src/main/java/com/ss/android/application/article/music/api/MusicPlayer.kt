package com.ss.android.application.article.music.api

import androidx.lifecycle.LifecycleOwner
import com.ss.android.application.article.music.MusicPlayerListener
import com.ss.android.application.article.music.MusicSource

/** Plays one music source at a time and tells its listener each status. */
interface MusicPlayer {
    /** Follows the owner's lifecycle: a pause pauses the music, a resume plays it on, the end releases it. */
    fun bindLifecycleOwner(owner: LifecycleOwner)

    fun setListener(listener: MusicPlayerListener)

    fun play(source: MusicSource, looping: Boolean)

    fun pause()

    /** Stops the music while it plays or loads. */
    fun createDefaultPlayer()

    /** Passing true releases the player; the call always returns true. */
    fun requestAudioFocus(request: Boolean): Boolean

    /** Releases the player; the next play builds it again. */
    fun release2()

    fun setPlaybackEnabled(enable: Boolean)

    /** Stops the music while it plays (focus lost). */
    fun resetAll()
}
