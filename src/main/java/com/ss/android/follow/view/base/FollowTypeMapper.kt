package com.ss.android.follow.view.base

import com.ss.android.buzz.util.RelationshipViewUtils.RelationshipType

/** Reads a user's follow_type, an ordinal of [RelationshipType], as the relation a follow button shows. */
object FollowTypeMapper {
    fun map(followType: Int?): RelationshipType =
        RelationshipType.values().getOrNull(followType ?: 0) ?: RelationshipType.RELATIONSHIP_NONE
}
