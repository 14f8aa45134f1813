package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Sharing every image of a post at once, optionally marked with the app's icon.
 */
class MultiImageShareStrategy(
    @SerializedName("enable")
    val isEnabled: Boolean = false,
    @SerializedName("show_icon")
    val isShowIconEnabled: Boolean = false
)
