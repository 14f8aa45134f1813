package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Whether the video card draws its layers the refactored way; off by default.
 */
class VideoLayerRefactorConfig(
    @SerializedName("value")
    private val value: Boolean = false
) {
    fun getValue(): Boolean = value
}
