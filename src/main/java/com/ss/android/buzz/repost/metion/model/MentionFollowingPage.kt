package com.ss.android.buzz.repost.metion.model

import com.google.gson.annotations.SerializedName

/** One page of the following list, and the cursor that the next page starts from. */
data class MentionFollowingPage(
    @SerializedName("cursor") val cursor: Long,
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("users") val users: List<BuzzFollowingUser>?
)
