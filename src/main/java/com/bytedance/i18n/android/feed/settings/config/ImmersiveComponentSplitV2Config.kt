package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Second split of the immersive page into components; off by default.
 */
class ImmersiveComponentSplitV2Config(
    @SerializedName("enable")
    private val enabled: Boolean = false
) {
    fun isEnabled(): Boolean = enabled
}
