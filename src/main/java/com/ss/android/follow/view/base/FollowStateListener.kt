package com.ss.android.follow.view.base

/** Told when a follow or unfollow of the user with mediaId ends. */
interface FollowStateListener {
    fun onFollowChanged(isSuccess: Boolean, mediaId: Long)
}
