package com.ss.android.buzz.settings.model

import com.google.gson.annotations.SerializedName

/**
 * One landing campaign shown after the app is updated: the campaign with the smallest priority is
 * taken, and its first enabled, unexpired config is shown as a dialog or opened directly.
 */
class UpdateLandingData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("configs")
    val configs: List<LandingConfig>? = null
) {
    class LandingConfig(
        @SerializedName("enabled")
        val enabled: Boolean = false,
        /** Milliseconds since the epoch. */
        @SerializedName("expire_time")
        val expireTime: Long = 0,
        @SerializedName("is_dialog")
        val isDialog: Boolean = false,
        @SerializedName("url")
        val url: String = ""
    )
}
