package com.bytedance.i18n.discover.impl

import com.google.gson.annotations.SerializedName

/** A tab of the discover page: its title, the feed category it shows, and whether that feed is immersive. */
class DiscoverCategory(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("is_immersive")
    val isImmersive: Boolean = false
)
