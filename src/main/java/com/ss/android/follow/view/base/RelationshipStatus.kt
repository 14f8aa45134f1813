package com.ss.android.follow.view.base

/** How the signed-in user and another user follow each other. */
enum class RelationshipStatus {
    NONE, FOLLOWED_BY_ME, FOLLOWING_ME, FRIEND;

    val isFollowedByMe: Boolean
        get() = this == FOLLOWED_BY_ME || this == FRIEND

    val isFollowingMe: Boolean
        get() = this == FOLLOWING_ME || this == FRIEND
}
