package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * 关注/最近访问专区：the forums the user follows or visited lately
 */
data class FollowVisitForumModel(
    @SerializedName(value = "forum_list")
    val forums: List<UserTopicForumData>? = null,
    @SerializedName(value = "has_more")
    val hasMore: Boolean = false,
    @SerializedName(value = "router_url")
    val routerUrl: String? = null
)
