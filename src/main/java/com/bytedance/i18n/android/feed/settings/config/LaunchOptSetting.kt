package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Whether the immersive page asks for a higher frame rate; off by default.
 */
class LaunchOptSetting(
    @SerializedName("value")
    private val value: Boolean? = false
) {
    fun getValue(): Boolean? = value
}
