package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** Whether the search home shows trending words, and at most how many. */
class SearchTrendsConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("max_display_count")
    val maxDisplayCount: Int = 10
) {
    fun isEnabled(): Boolean = enable
}
