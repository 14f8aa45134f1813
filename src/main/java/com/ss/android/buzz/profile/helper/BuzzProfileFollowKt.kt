/*
 * Builds a follow model from a profile, defaulting a missing user id to 0.
 */
package com.ss.android.buzz.profile.helper

import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.follow.view.base.FollowModel

fun BuzzProfile.toFollowModel() =
    FollowModel(isFollowedByMe, userId ?: 0, name ?: "")
