package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * 管理主题：the forums that wait for the user to manage them
 */
data class TopicRankInfo2(
    @SerializedName(value = "forum_list")
    val forums: List<UserTopicForumData>? = null,
    @SerializedName(value = "has_more")
    val hasMore: Boolean? = false,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "router_url")
    val routerUrl: String? = null
)
