package com.ss.android.buzz.service

/**
 * Plays the video tab of the own profile while the page is shown and stops it when hidden.
 */
class ProfileVideoService {
    fun resume() {
    }

    fun pause() {
    }
}
