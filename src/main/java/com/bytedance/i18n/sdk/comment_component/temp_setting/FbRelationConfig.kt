package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The Facebook friend relation feature. A settings value, read from JSON.
 */
class FbRelationConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
