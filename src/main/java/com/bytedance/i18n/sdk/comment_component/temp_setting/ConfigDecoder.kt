package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * Whether the feed-show tasks wait, for some users or for all. A settings value, read from JSON.
 */
class ConfigDecoder {
    @SerializedName("enable_delay")
    private var enableDelay: Boolean = false

    @SerializedName("enable_delay_for_all")
    private var enableDelayForAll: Boolean = false

    fun getEnableDelay(): Boolean = enableDelay

    fun getEnableDelayForAll(): Boolean = enableDelayForAll
}
