package com.ss.android.buzz.profile2

/**
 * What a profile page shows of a user before the whole profile has loaded.
 */
data class ProfileBasicInfo(val userId: Long, val name: String?, val avatarUrl: String?)
