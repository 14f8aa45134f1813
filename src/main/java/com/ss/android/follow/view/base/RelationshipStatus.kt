package com.ss.android.follow.view.base

/** How the signed-in user and another user follow each other. */
enum class RelationshipStatus {
    NONE, FOLLOWED_BY_ME, FOLLOWING_ME, FRIEND
}
