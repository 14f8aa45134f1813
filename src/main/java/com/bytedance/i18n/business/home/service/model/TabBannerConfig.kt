package com.bytedance.i18n.business.home.service.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the tab banner hides itself, and after how many milliseconds.
 */
open class TabBannerConfig {
    @SerializedName("auto_hide_enabled")
    var autoHideEnabled: Boolean = false

    @SerializedName("auto_hide_delay")
    var autoHideDelay: Long = 0L
}
