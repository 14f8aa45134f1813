package com.ss.android.follow.view.legacy

import com.ss.android.follow.view.base.RelationshipStatus

/**
 * The status codes that FollowView.updateState draws: 4 followed (the followed icon), 6 a follow
 * request that waits for approval (selected, kept in place), 5 not followed (the follow label).
 */
object LegacyFollowText {
    fun toFollowStatus(status: RelationshipStatus, requested: Boolean): Int = when {
        status.isFollowedByMe -> 4
        requested -> 6
        else -> 5
    }
}
