package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The deep-follow guide: whether it shows. A settings value, read from JSON.
 */
class BaseMusicPlayer {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
