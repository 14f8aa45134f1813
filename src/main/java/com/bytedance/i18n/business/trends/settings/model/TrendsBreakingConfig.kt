package com.bytedance.i18n.business.trends.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the breaking-trends bubble is on, and how many seconds it stays.
 */
class TrendsBreakingConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("bubble_show_seconds")
    val bubbleShowSeconds: Int = 600
) {
    fun isEnabled(): Boolean = enable
}
