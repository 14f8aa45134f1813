/*
 * Keeps one LiveData of RelationshipStatus per user id in memory, plus a LiveData total count.
 * observeRelationshipStatus may create an empty entry before any data arrives.
 * updateRelationshipStatus merges the new follow flags with the stored status through
 * resolveStatusWith. It publishes only on a change and then passes the follow state to
 * SubscriptionManager. clear drops all entries and nulls the count, after which adjustTotalCount
 * does nothing until setTotalCount runs.
 */
package com.ss.android.application.article.follow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.follow.state.subscription.SubscriptionManager
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils as SharedPrefUtils
import com.ss.android.application.relation.RelationshipCache
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.follow.view.base.RelationshipStatus.FOLLOWED_BY_ME
import com.ss.android.follow.view.base.RelationshipStatus.FOLLOWING_ME
import com.ss.android.follow.view.base.RelationshipStatus.FRIEND
import com.ss.android.follow.view.base.RelationshipStatus.NONE

/**
 * Entries only hold a status once updateRelationshipStatus has run, so unseen user ids give null
 * from getRelationshipStatus.
 */
object FollowStatusCache : RelationshipCache {
    /**
     * Entries are removed only by clear. After clear, updates go to fresh LiveData objects, not to
     * ones already being observed.
     */
    private val statusMap = hashMapOf<Long, MutableLiveData<RelationshipStatus>>()
    private val totalCount = MutableLiveData<Long>(0)

    override fun getTotalCount(): LiveData<Long> = totalCount

    override fun clear() {
        statusMap.clear()
        // setValue is used, so clear must run on the main thread.
        totalCount.setValue(null)
    }

    override fun setTotalCount(count: Long) {
        val currentCount = totalCount.value
        // A null count, as after clear, always takes the new value.
        if (currentCount == null || count != currentCount) {
            SharedPrefUtils.updateValue(totalCount, count)
        }
    }

    /**
     * Entries created only by observeRelationshipStatus have no value yet and come back as null
     * here.
     */
    override fun getRelationshipStatus(userId: Long): LiveData<RelationshipStatus>? =
        statusMap[userId]?.takeIf { it.value != null }

    fun adjustTotalCount(increment: Boolean) {
        val currentCount = totalCount.value
        if (currentCount == null)
            return

        if (increment) {
            // With a count of 5, true stores 6 and false stores 4. A count of 0 goes to -1.
            SharedPrefUtils.updateValue(totalCount, totalCount.value?.let { it + 1 })
        } else {
            SharedPrefUtils.updateValue(totalCount, totalCount.value?.let { it - 1 })
        }
    }

    private fun statusFor(followedByMe: Boolean, followingMe: Boolean): RelationshipStatus {
        return when {
            // Used when both flags are known, for example (true, true) gives FRIEND and (false,
            // true) gives FOLLOWING_ME.
            followedByMe && followingMe -> FRIEND
            followedByMe -> FOLLOWED_BY_ME
            followingMe -> FOLLOWING_ME
            else -> NONE
        }
    }

    private fun resolveStatus(
        status: RelationshipStatus?,
        followedByMe: Boolean
    ): RelationshipStatus {
        return when (status) {
            // Keeps the following-me side of the old status and replaces only the followed-by-me
            // side. For example, FRIEND with false gives FOLLOWING_ME, and null with true gives
            // FOLLOWED_BY_ME.
            FRIEND, FOLLOWING_ME -> if (followedByMe) FRIEND else FOLLOWING_ME
            FOLLOWED_BY_ME, NONE, null -> if (followedByMe) FOLLOWED_BY_ME else NONE
            else -> NONE
        }
    }

    private fun resolveStatusWith(
        status: RelationshipStatus?,
        followedByMe: Boolean,
        followingMe: Boolean?
    ): RelationshipStatus {
        // A null followingMe means that side is unknown, so the stored status supplies it.
        return if (followingMe == null) {
            resolveStatus(status, followedByMe)
        } else {
            statusFor(followedByMe, followingMe)
        }
    }

    override fun observeRelationshipStatus(
        userId: Long,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<RelationshipStatus>
    ) {
        // For an unknown user an empty LiveData is stored, and a later update fills it in.
        statusMap.getOrPut(userId) { MutableLiveData() }.observe(lifecycleOwner, observer)
    }

    override fun updateRelationshipStatus(
        userId: Long,
        followedByMe: Boolean,
        followingMe: Boolean?
    ) {
        val status = statusMap[userId]?.value
        val updatedStatus = resolveStatusWith(status, followedByMe, followingMe)

        // For an unseen user the stored status is null, so the change block below still runs and
        // notifies SubscriptionManager.
        if (statusMap[userId] == null) {
            statusMap[userId] = MutableLiveData(updatedStatus)
        }
        // An unchanged status leaves both the LiveData and SubscriptionManager untouched.
        if (status != updatedStatus) {
            statusMap[userId]?.let { SharedPrefUtils.updateValue(it, updatedStatus) }
            SubscriptionManager.getInstance().updateFollowState(userId, followedByMe)
        }
    }
}
