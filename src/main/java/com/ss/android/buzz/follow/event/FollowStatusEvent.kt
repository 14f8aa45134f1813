package com.ss.android.buzz.follow.event

/** The user now follows [userId], or no longer does; [source] is where that was done. */
class FollowStatusEvent(val userId: Long, val isFollowing: Boolean, val source: Int)
