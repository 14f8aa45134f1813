package com.ss.android.buzz.subscribelist.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the users one follows, or the exception that stopped it from loading.
 */
data class FollowingResult(
    @SerializedName("users")
    val users: List<SubscribeUserInfo>? = null,
    @SerializedName("cursor")
    val cursor: Long = 0L,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    @Transient
    val exception: Exception? = null
)
