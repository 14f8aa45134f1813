package com.ss.android.buzz.follow

/**
 * How [FollowManager] sets up a follow button: whether the button shows at all, and whether it
 * hides on the signed-in user's own profile.
 */
class FollowConfig(val isFollowVisible: Boolean = true, val isSelfFollowHidden: Boolean = false)
