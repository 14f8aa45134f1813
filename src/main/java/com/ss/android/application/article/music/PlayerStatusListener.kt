package com.ss.android.application.article.music

/**
 * A player that audio focus changes act on: focus lost pauses it, focus regained resumes it.
 */
interface PlayerStatusListener {
    fun pause()

    fun resume()

    fun onFocusGain() = resume()

    fun onFocusLoss() = pause()
}
