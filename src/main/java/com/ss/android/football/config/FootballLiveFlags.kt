package com.ss.android.football.config

/**
 * Whether a match's live room keeps fetching once the match has ended. Off unless the app turns
 * it on.
 */
object FootballLiveFlags {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
