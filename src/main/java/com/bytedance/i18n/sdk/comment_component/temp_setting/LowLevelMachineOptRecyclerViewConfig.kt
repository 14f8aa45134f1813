package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The list optimisation for low-end devices. A settings value, read from JSON.
 */
class LowLevelMachineOptRecyclerViewConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
