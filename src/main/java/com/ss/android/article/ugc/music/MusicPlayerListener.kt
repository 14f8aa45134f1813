/*
 * Maps PlaybackListener's three callbacks onto a wider set of page callbacks; only
 * onMusicStatusChanged must be overridden, the others default to doing nothing.
 */
package com.ss.android.article.ugc.music

import com.ss.android.buzz.BuzzMusic

/**
 * The player's callbacks under the names that the music store's pages take them: each page
 * overrides those it needs.
 */
interface MusicPlayerListener : PlaybackListener {
    fun onMusicStatusChanged(source: BuzzMusic, status: UgcMusicStatus)

    fun onProgressUpdate(position: Long, processId: Long) {}

    fun onProgressChanged(progress: Long, duration: Long) {}

    fun onDurationUpdate(duration: Long, bufferedDuration: Long, processId: Long) {}

    fun onBufferChanged(duration: Long, remain: Long, percent: Long) {}

    override fun onStatusChanged(buzzMusic: BuzzMusic, status: UgcMusicStatus) = onMusicStatusChanged(buzzMusic, status)

    override fun onProgress(position: Long, duration: Long) {
        // processId is passed as 0 here.
        onProgressUpdate(position, 0L)
        onProgressChanged(position, duration)
    }

    override fun onTimeUpdate(position: Long, duration: Long, bufferedPosition: Long) {
        // Receives the buffered position, not the play position, with a zero processId.
        onDurationUpdate(duration, bufferedPosition, 0L)
        // Percent is guarded against a zero duration; for example, 3000 buffered of 12000 gives
        // remain 9000 and percent 25.
        onBufferChanged(duration, duration - bufferedPosition, if (duration > 0) bufferedPosition * 100 / duration else 0L)
    }
}
