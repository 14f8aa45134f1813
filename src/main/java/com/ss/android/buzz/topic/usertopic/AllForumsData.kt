package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * One page of all the user's forums, and the cursor of the next
 */
data class AllForumsData(
    @SerializedName(value = "forum_list")
    val forums: List<UserTopicForumData>? = null,
    @SerializedName(value = "cursor")
    val cursor: Int = 0,
    @SerializedName(value = "has_more")
    val hasMore: Boolean = false
)
