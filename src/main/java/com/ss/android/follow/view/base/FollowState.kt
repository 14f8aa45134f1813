package com.ss.android.follow.view.base

/**
 * What a follow button shows: UNKNOWN before a model is bound, LOADING while a follow request is
 * pending, else the relation between the signed-in user and the other user.
 */
enum class FollowState {
    UNKNOWN, FOLLOWABLE, FOLLOWING_ME, FRIEND, FOLLOWED_BY_ME, LOADING
}
