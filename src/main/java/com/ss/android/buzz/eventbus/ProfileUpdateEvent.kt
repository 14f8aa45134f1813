package com.ss.android.buzz.eventbus

import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * A profile page now shows the user userId: its feeds load that user's cards, refreshing when
 * needRefresh is set, after refreshDelay milliseconds.
 */
class ProfileUpdateEvent(
    val userId: Long,
    val needRefresh: Boolean,
    val refreshDelay: Long = 0L,
    val profile: BuzzProfile? = null,
    val destroyOldPage: Boolean = false,
    val isIgnored: Boolean = false
) {
    val shouldIgnore: Boolean get() = isIgnored
    val refreshCursor: Long get() = refreshDelay
}
