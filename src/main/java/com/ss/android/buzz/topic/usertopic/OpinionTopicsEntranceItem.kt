package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * 我主持的观点：the entrance to the opinion topics that the user hosts
 */
data class OpinionTopicsEntranceItem(
    @SerializedName(value = "user_name")
    val userName: String? = null,
    @SerializedName(value = "router_url")
    val routerUrl: String? = null
) : TopicListItemBase()
