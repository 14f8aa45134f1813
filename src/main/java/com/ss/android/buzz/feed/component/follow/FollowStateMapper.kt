package com.ss.android.buzz.feed.component.follow

/**
 * Turns a follow model's flags into the state code that FollowView.updateState draws.
 */
object FollowStateMapper {
    fun fromDomain(isFollowing: Boolean, isLoading: Boolean): Int = when {
        isLoading -> 3
        isFollowing -> 4
        else -> 5
    }
}
