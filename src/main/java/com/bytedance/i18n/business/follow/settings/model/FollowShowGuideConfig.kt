package com.bytedance.i18n.business.follow.settings.model

import com.google.gson.annotations.SerializedName

/**
 * The guide to the follow tab: whether it shows, how many days after the first launch (0: never),
 * for users of at least how many languages, and at most how many times.
 */
class FollowShowGuideConfig(
    @SerializedName("enable")
    val enabled: Boolean = false,
    @SerializedName("days_ago")
    val daysAgo: Int = 0,
    @SerializedName("min_language_count")
    val minLanguageCount: Int = 0,
    @SerializedName("max_show_time")
    val maxShowTime: Int = 0
)
