package com.bytedance.i18n.business.follow.settings.model

import com.google.gson.annotations.SerializedName

/**
 * The categories that show the follow recommendations; the server sends them as an object.
 */
class FollowRecmdShowCategories(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("categories")
    val categories: List<String> = emptyList()
)
