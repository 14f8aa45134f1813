package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The garbage collection tuning on activity changes. A settings value, read from JSON.
 */
class JatoActivityGCConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
