package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The vertical video feed variant. A settings value, read from JSON.
 */
class ImmersiveVerticalKitaConfig {
    @SerializedName("value")
    var value: Int = 0
}
