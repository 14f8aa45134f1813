package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The code optimisation of the vertical video feed. A settings value, read from JSON.
 */
class ImmersiveVerticalCodeOptConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
