package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * The text shown in place of the list when the server gives one
 */
data class DefaultContent(
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "content")
    val content: String? = null
) : TopicListItemBase()
