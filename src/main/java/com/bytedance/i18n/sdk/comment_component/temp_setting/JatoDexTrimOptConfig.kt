package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The dex memory trim after launch, and its delay. A settings value, read from JSON.
 */
class JatoDexTrimOptConfig {
    @SerializedName("enable")
    var enabled: Boolean = false

    @SerializedName("delay_millis")
    var delayMillis: Long = 30000L
}
