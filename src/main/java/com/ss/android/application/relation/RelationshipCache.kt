package com.ss.android.application.relation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ss.android.follow.view.base.RelationshipStatus

/** The follow relations between the signed-in user and others, and the count of those followed. */
interface RelationshipCache {
    fun getTotalCount(): LiveData<Long>

    fun clear()

    fun setTotalCount(count: Long)

    fun getRelationshipStatus(userId: Long): LiveData<RelationshipStatus>?

    fun observeRelationshipStatus(userId: Long, lifecycleOwner: LifecycleOwner, observer: Observer<RelationshipStatus>)

    fun updateRelationshipStatus(userId: Long, followedByMe: Boolean, followingMe: Boolean?)

    fun getStatus(userId: Long): LiveData<RelationshipStatus>? = getRelationshipStatus(userId)

    /** Seeds the relation of a user from the feed's data. */
    fun initStatus(userId: Long, followedByMe: Boolean, followingMe: Boolean?) =
        updateRelationshipStatus(userId, followedByMe, followingMe)

    /** Without a lifecycle owner, the observer stays until it is removed. */
    fun observe(userId: Long, lifecycleOwner: LifecycleOwner?, observer: Observer<RelationshipStatus>) {
        if (lifecycleOwner != null) {
            observeRelationshipStatus(userId, lifecycleOwner, observer)
        } else {
            getRelationshipStatus(userId)?.observeForever(observer)
        }
    }
}
