/*
 * Holds the nullable user id and the background and avatar image URLs that a profile header shows.
 */
package com.ss.android.buzz.profile.section.header

data class ProfileHeaderData(
    val userId: Long?,
    val backgroundUrl: String?,
    val backgroundOriginUrl: String?,
    val avatarUrl: String?,
    val avatarPendantUrl: String?,
    val thumbAvatarUrl: String?,
    val originAvatarUrl: String?
)
