package com.bytedance.i18n.business.follow.api.service

import com.bytedance.i18n.business.relation.api.RelationServiceHolder
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.business.follow.service.FollowStatusService
import com.ss.android.application.relation.FbRelationConfig
import com.ss.android.application.subscribe.callback.SubscribeCallback
import com.bytedance.i18n.business.account.AccountService

/**
 * The follow service (follows and unfollows authors) and the relation service (what the signed-in
 * user and another user are to each other).
 */
object FollowServiceHolder {
    @JvmStatic
    fun getFollowService(): FollowService = FollowService

    @JvmStatic
    fun getRelationService(): RelationService = RelationService

    object FollowService {
        /** Follows (subscribe) or unfollows the author of item, in the relationship cache, and tells callback. */
        fun changeFollowStatus(subscribe: Boolean, item: FbRelationConfig?, callback: SubscribeCallback) {
            if (item == null || item.id <= 0) {
                callback.onError()
                return
            }
            // The follow state goes to the relationship cache that the follow buttons observe.
            FollowStatusService.getInstance().updateFollowStatus(item.id, subscribe, null)
            item.isSubscribed = subscribe
            callback.onResult(true, ClassRegistry.require(AccountService::class.java, 299, 1).getUserId(), false, true, null)
        }
    }

    object RelationService {
        /** The relation to userId as the follow cache holds it now. */
        fun getRelationship(userId: Long): Relationship = Relationship(userId)
    }

    class Relationship(private val userId: Long) {
        fun getCurrentValue(): Any? = RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value
    }
}
