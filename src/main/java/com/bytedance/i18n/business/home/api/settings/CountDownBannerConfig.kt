package com.bytedance.i18n.business.home.api.settings

import com.google.gson.annotations.SerializedName

/**
 * The count-down (flash sale) banner on the home page: whether it shows, whether its three images
 * load ahead, and a clock for debug builds (ms; 0 uses the real time).
 */
class CountDownBannerConfig(
    @SerializedName("enable")
    private val enabled: Boolean = false,
    @SerializedName("enable_preload")
    private val preloadEnabled: Boolean = false,
    @SerializedName("primary_image_url")
    private val primaryImage: String? = null,
    @SerializedName("secondary_image_url")
    private val secondaryImage: String? = null,
    @SerializedName("tertiary_image_url")
    private val tertiaryImage: String? = null,
    @SerializedName("debug_current_time")
    private val debugTime: Long = 0L
) {
    fun isBannerEnabled() = enabled

    fun isPreloadEnabled() = preloadEnabled

    fun primaryImageUrl() = primaryImage

    fun secondaryImageUrl() = secondaryImage

    fun tertiaryImageUrl() = tertiaryImage

    fun debugCurrentTime() = debugTime
}
