package com.bytedance.i18n.business.follow.service

import com.bytedance.i18n.business.relation.follow.FollowStatusCenter

/**
 * Passes the follow state that a list learned from the server on to the relationship cache that
 * the app's follow buttons observe.
 */
class FollowStatusService private constructor() {

    fun updateFollowStatus(userId: Long, isFollowing: Boolean, isFriends: Boolean?) {
        FollowStatusCenter.getRepository().updateRelationshipStatus(userId, isFollowing, isFriends)
    }

    companion object {
        private val instance = FollowStatusService()

        @JvmStatic
        fun getInstance(): FollowStatusService = instance
    }
}
