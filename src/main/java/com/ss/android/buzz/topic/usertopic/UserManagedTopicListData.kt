package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * 用户管理的主题列表
 */
data class UserManagedTopicListData(
    @SerializedName(value = "forum_list")
    var forumList: List<UserTopicForumData>? = null,
    @SerializedName(value = "offset")
    var offset: Int = 0,
    @SerializedName(value = "has_more")
    var hasMore: Boolean? = false,
    var exception: Exception? = null //异常信息
)
