/*
 * Receives a music player's reports: state changes for a source, track info, progress and audio
 * focus changes.
 */
package com.ss.android.application.article.music

/** Hears what a music player does. */
interface MusicPlayerListener {
    fun onPlayerStateChanged(source: MusicSource, status: MusicStatus)

    fun onTrackInfo(id: Long, duration: Long, mediaId: String)

    fun onProgress(currentPosition: Long, maxPosition: Long, bufferedPosition: Long)

    fun onAudioFocusChanged(hasAudioFocus: Boolean)
}
