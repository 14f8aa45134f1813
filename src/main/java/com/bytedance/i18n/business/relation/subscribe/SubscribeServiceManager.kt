package com.bytedance.i18n.business.relation.subscribe

import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.relation.api.RelationServiceHolder
import com.ss.android.follow.view.base.RelationshipStatus

/** The signed-in user's follows, as the follow feed reads them. */
object SubscribeServiceManager {
    fun getFollowService(): FollowSubscriptions = FollowSubscriptions

    fun getSubscribeService(): FollowSubscriptions = FollowSubscriptions

    object FollowSubscriptions {
        /** How many users the signed-in user follows. */
        fun getSubscriptions(): LiveData<Long> = RelationServiceHolder.getRelationRepository().followingCountLiveData

        /** What the signed-in user and userId are to each other; null while nothing is known. */
        fun getRelationship(userId: Long): LiveData<RelationshipStatus>? =
            RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)
    }
}
