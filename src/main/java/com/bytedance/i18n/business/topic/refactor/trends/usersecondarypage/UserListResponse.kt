package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUser

/** One page of a topic's users: the users, whether more follow, and where the next page starts. */
class UserListResponse(
    @SerializedName("users") val users: List<BuzzUser>? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("cursor") val cursor: Long? = null,
    @SerializedName("offset") val offset: Long = 0
)
