package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * Whether the app asks the system to start it at boot. A settings value, read from JSON.
 */
class OsAutoBootConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
