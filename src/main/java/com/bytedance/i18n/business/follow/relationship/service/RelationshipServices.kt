package com.bytedance.i18n.business.follow.relationship.service

import androidx.lifecycle.LiveData
import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.follow.view.base.RelationshipStatus

/**
 * Hands out how the signed-in user and another user follow each other, as FollowStatusCache keeps it.
 */
object RelationshipServices {
    fun getRelationshipService(): RelationshipService = RelationshipService

    object RelationshipService {
        fun observeStatus(userId: Long): LiveData<RelationshipStatus>? =
            FollowStatusCache.getRelationshipStatus(userId)
    }
}
