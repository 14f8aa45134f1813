package com.bytedance.i18n.business.relation.follow

import com.ss.android.application.article.follow.FollowStatusCache

/**
 * Writes follow states that a server answer reports into the app's relationship cache, so every
 * follow button of those users shows them.
 */
class UserFollowHelper private constructor() {
    /**
     * Whether the current user now follows userId; followExtra is the server's extra about the
     * follow, which the cache does not keep. Whether userId follows back stays as it was.
     */
    fun updateFollowState(userId: Long, followed: Boolean, followExtra: String?) {
        FollowStatusCache.updateRelationshipStatus(userId, followed, null)
    }

    companion object {
        private val instance = UserFollowHelper()

        @JvmStatic
        fun getInstance(): UserFollowHelper = instance
    }
}
