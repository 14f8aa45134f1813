package com.ss.android.buzz.section.action

/**
 * Tells the media players of a page whether playback may go on (true) or must pause (false), as
 * when a panel covers the media and leaves it again.
 */
class MediaAction(private val playing: Boolean) : BuzzAction() {
    fun isPlaying(): Boolean = playing

    fun isActive(): Boolean = playing
}
