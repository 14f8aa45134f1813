/*
 * Gson model for one user entry in a following list, mapping JSON keys to Kotlin properties.
 */
package com.ss.android.buzz.repost.metion.model

import com.google.gson.annotations.SerializedName

/**
 * Both relationship flags arrive as Int, not Boolean. "is_following" is held in the private
 * isFollowedByMe, so other code cannot read it.
 */
data class BuzzFollowingUser(@SerializedName("user_id") val id: Long,
                             @SerializedName("name") val name: String?,
                             @SerializedName("icon_url") val avatarUrl: String?,
                             @SerializedName("pendant") val pendant: String?,
                             @SerializedName("description") val description: String?,
                             @SerializedName("is_following") private val isFollowedByMe: Int,
                             @SerializedName("is_followed") val isFollowingMe: Int,
                             @SerializedName("user_auth_info") val authInfo: String?)
