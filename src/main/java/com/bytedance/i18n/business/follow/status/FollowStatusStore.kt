package com.bytedance.i18n.business.follow.status

import com.bytedance.i18n.business.relation.follow.FollowStatusCenter

/** Keeps the follow state that lists learn from the server, in the app's relationship cache. */
class FollowStatusStore private constructor() {
    /** Records whether the viewer follows [userId]; a null [followStatus] means the server did not say. */
    fun update(userId: Long, followStatus: Int?, isFollowing: Boolean) {
        if (followStatus == null) return
        FollowStatusCenter.getRepository().updateRelationshipStatus(userId, isFollowing, null)
    }

    companion object {
        private val instance = FollowStatusStore()

        @JvmStatic
        fun getInstance(): FollowStatusStore = instance
    }
}
