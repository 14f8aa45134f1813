package com.bytedance.i18n.business.home.api.settings

import com.google.gson.annotations.SerializedName

/**
 * Whether the home page's title shows its icon.
 */
class MainTitleIconConfig(
    @SerializedName("show_icon")
    val showIcon: Boolean = false
)
