package com.ss.android.buzz.settings.config

import com.google.gson.annotations.SerializedName

/**
 * How the profile's topic entrance marks news: style 1 shows a text badge with text (a local
 * string when null), any other style a red point.
 */
data class ProfileTopicEntranceTipStyleConfig(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("style")
    val style: Int? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null
)
