package com.ss.android.application.listener

/** Told when the current user follows or unfollows the user followId (state: now following). */
interface FollowStateListener {
    fun updateFollowState(followId: Long, state: Boolean)
}
