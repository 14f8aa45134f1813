package com.ss.android.buzz.feed.framework.mode.state

/** Whether the feed runs in its reduced mode, in which action bars leave counts and zips alone. */
object FeedModeState {
    @Volatile
    var active = false

    fun isActive(): Boolean = active
}
