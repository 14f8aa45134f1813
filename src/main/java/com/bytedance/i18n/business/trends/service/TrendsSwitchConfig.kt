package com.bytedance.i18n.business.trends.service

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson keeps these defaults for
 * absent keys.
 */
class TrendsSwitchConfig(
    @SerializedName("enable_trends")
    var enableTrends: Boolean = true,
    @SerializedName("enable_trends_push")
    var enableTrendsPush: Boolean = true,
    @SerializedName("enable_trends_revert_test")
    var enableTrendsRevertTest: Boolean = false
) {
    fun isEnabled(): Boolean = enableTrends

    /** Whether an opinion topic's title bar shows the entrance to its opinion page. */
    @SerializedName("enable_opinion_enter")
    var enableOpinionEnter: Boolean = true

    fun isOpinionEnterEnabled(): Boolean = enableOpinionEnter

    @SerializedName("pk_image_url")
    var pkImageUrl: String? = null

    /** Entrances such as the home's floating ball stay hidden while the revert test is hit. */
    fun canShowEntrance(): Boolean = !enableTrendsRevertTest

    /** Whether the revert test is hit. */
    fun getEnable(): Boolean = enableTrendsRevertTest
}
