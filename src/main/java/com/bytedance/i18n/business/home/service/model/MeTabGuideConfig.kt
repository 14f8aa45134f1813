package com.bytedance.i18n.business.home.service.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the guide bubble over the Me tab is shown, and its text.
 */
open class MeTabGuideConfig {
    @SerializedName("enable")
    var isEnabled: Boolean = false

    @SerializedName("guide_text")
    var guideText: String = ""

    val enable: Boolean
        get() = isEnabled

    val enabled: Boolean
        get() = isEnabled

    val text: String
        get() = guideText
}
