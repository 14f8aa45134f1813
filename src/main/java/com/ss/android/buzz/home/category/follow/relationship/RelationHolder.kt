package com.ss.android.buzz.home.category.follow.relationship

/** Holds the user's Facebook relation state for the follow pages' rows. */
object RelationHolder {
    val config: FollowRelationship get() = FollowRelationship
}
