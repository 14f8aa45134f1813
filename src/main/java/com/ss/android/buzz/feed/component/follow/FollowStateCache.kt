package com.ss.android.buzz.feed.component.follow

import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.follow.view.base.RelationshipStatus

/** Whether the user follows another, as far as the app has seen: null when it hasn't. */
object FollowStateCache {
    fun isFollowed(userId: Long): Boolean? {
        val status = FollowStatusCache.getRelationshipStatus(userId)?.value ?: return null
        return status == RelationshipStatus.FOLLOWED_BY_ME || status == RelationshipStatus.FRIEND
    }
}
