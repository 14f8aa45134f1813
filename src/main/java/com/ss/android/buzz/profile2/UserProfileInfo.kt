/*
 * Bundles a user's id, name, avatar URL and optional event parameters.
 */
package com.ss.android.buzz.profile2

import com.ss.android.framework.statistic.params.EventParamHelper

class UserProfileInfo(
    val userId: Long,
    val name: String,
    val avatarUrl: String,
    val statsInfo: EventParamHelper?
)
