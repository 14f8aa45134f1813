package com.ss.android.follow.view.base

/** The name of a user's relation type as the events log it. */
object RelationTypes {
    fun nameOf(type: Int?): String = FollowTypeMapper.map(type).relationType
}
