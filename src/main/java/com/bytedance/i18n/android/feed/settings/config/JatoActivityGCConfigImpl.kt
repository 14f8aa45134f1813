package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Whether a hot topic opens the vertical immersive page; off by default.
 */
class JatoActivityGCConfigImpl(
    @SerializedName("enable")
    private val enabled: Boolean = false
) {
    fun get(): Boolean = enabled
}
