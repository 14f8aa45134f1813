package com.bytedance.i18n.discover.impl

import com.google.gson.annotations.SerializedName

/** The discover page's tabs, as the server or a page's bundle gives them; [error] is set when fetching them failed. */
class DiscoverCategoryResponse(
    @SerializedName("categories")
    val categories: List<DiscoverCategory>? = null,
    @Transient
    val error: Throwable? = null
)
