package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * The share window offered after a download: where it shows ("top" or "bottom"), its theme, its
 * offsets in px and how long it stays, in ms. The helper sets margin and width from local sizes.
 */
class ShareAfterDownloadConfig(
    @SerializedName("enable")
    val enabled: Boolean = false,
    @SerializedName("position")
    val position: String? = "bottom",
    @SerializedName("theme")
    val theme: String? = null,
    @SerializedName("bottom_margin")
    val bottomMargin: Float = 0f,
    @SerializedName("top_translation")
    val topTranslation: Float = 0f,
    @SerializedName("start_delay")
    val startDelay: Long = 3000L,
    var margin: Float = 0f,
    var width: Float = 0f
)
