package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * The WhatsApp status guide: whether it shows and after how many ms it hides itself.
 */
class WhatsappStatusOptimizeOption(
    @SerializedName("enable")
    val enabled: Boolean = false,
    @SerializedName("auto_dismiss_millis")
    val autoDismissMillis: Long = 3000L
)
