package com.ss.android.buzz.service

/**
 * A switch of the video media views' settings; the article video views read it as whether the
 * player's new event log is on.
 */
interface BuzzSettingsService {
    fun isEnabled(): Boolean
}
