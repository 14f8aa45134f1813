/*
 * Exposes one relation repository under two accessors; each member of the repository forwards
 * directly to FollowStatusCache.
 */
package com.bytedance.i18n.business.relation.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ss.android.application.article.follow.FollowStatusCache
import com.ss.android.follow.view.base.RelationshipStatus

/**
 * Hands out the follow relations of the signed-in user, which FollowStatusCache keeps.
 */
object RelationServiceHolder {
    fun getRelationRepository(): RelationRepository = RelationRepository

    /**
     * Returns the same object as getRelationRepository, so callers of either name share one view
     * of the cache.
     */
    val relationshipCache: RelationRepository get() = RelationRepository

    object RelationRepository {
        /** How many users the signed-in user follows. */
        val followingCountLiveData: LiveData<Long>
            get() = FollowStatusCache.getTotalCount()

        fun getRelationshipLiveData(userId: Long): LiveData<RelationshipStatus>? =
            FollowStatusCache.getRelationshipStatus(userId)

        /**
         * Gives the same LiveData as getRelationshipLiveData, including its null.
         */
        fun getRelationship(userId: Long): LiveData<RelationshipStatus>? = getRelationshipLiveData(userId)

        fun observeRelationship(userId: Long, owner: LifecycleOwner, observer: Observer<RelationshipStatus>) =
            FollowStatusCache.observeRelationshipStatus(userId, owner, observer)
    }
}
