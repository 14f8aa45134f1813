package com.ss.android.application.listener

/** Told when the current user follows or unfollows the user followId (state: now following). */
interface FollowStateListener {
    fun updateFollowState(followId: Long, state: Boolean) = onFollowStateChanged(followId, state)

    /** The same, under the name other listeners take it. */
    fun onFollowStateChanged(followingId: Long, isFollowing: Boolean) {}
}
