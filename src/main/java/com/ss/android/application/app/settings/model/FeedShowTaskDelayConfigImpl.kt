package com.ss.android.application.app.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model for the native push styles on Android 12 and later: which parts of the system style a
 * push notification uses. Every style is off by default.
 */
class FeedShowTaskDelayConfigImpl(
    @SerializedName("enable_header_style")
    private val enableHeaderStyle: Boolean = false,
    @SerializedName("enable_image_style")
    private val enableImageStyle: Boolean = false,
    @SerializedName("enable_native_style")
    private val enableNativeStyle: Boolean = false,
    @SerializedName("enable_small_icon")
    private val enableSmallIcon: Boolean = false
) {
    fun isHeaderStyleEnabled() = enableHeaderStyle
    fun isImageStyleEnabled() = enableImageStyle
    fun isNativeStyleEnabled() = enableNativeStyle
    fun isSmallIconEnabled() = enableSmallIcon
}
