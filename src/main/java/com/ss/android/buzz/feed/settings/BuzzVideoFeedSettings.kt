package com.ss.android.buzz.feed.settings

/**
 * How the feed's video cards play: how long a paused card keeps its player before it goes back to
 * its cover.
 */
interface BuzzVideoFeedSettings {
    /** The delay, in milliseconds. */
    fun getStatusDelay(): Long

    val value: Long
        get() = getStatusDelay()
}
