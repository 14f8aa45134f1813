package com.bytedance.i18n.business.trends.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the trends home-screen widget is on, which entrances show its pin guide, and how many
 * feed impressions come before the feed's guide popup.
 */
class TrendsWidgetConfig(
    @SerializedName("enable")
    val isEnabled: Boolean = false,
    @SerializedName("guide_positions")
    val guidePositions: List<String>? = null,
    @SerializedName("impression_threshold")
    private val threshold: Int = 0
) {
    /**
     * Whether the guide shows at the given entrance; never while the widget is off.
     */
    fun isEnabled(position: String): Boolean = isEnabled && guidePositions?.contains(position) == true

    fun getImpressionThreshold(): Int = threshold
}
