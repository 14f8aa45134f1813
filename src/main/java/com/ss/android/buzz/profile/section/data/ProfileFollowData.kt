package com.ss.android.buzz.profile.section.data

import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * The follow state that the profile page sends to its header sections.
 */
data class FollowEventData(val isFollow: Boolean)

data class FollowingCountData(val count: Long)

/** Whether the signed-in user follows this profile, on the own profile. */
data class SelfFollowStateData(val isFollowed: Boolean)

/** Whether the signed-in user follows this profile, on another user's profile. */
data class OtherFollowStateData(val isFollowed: Boolean)

/** The recommended user at position, now followed or not. */
data class RecommendUserData(val user: BuzzProfile, val position: Int, val followed: Boolean)
