package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * How shared images are watermarked; the server sends it as an object.
 */
class WaterMarkStrategy {
    /** Whether shared images and videos carry the watermark header and footer. */
    @SerializedName("enable")
    val enabled: Boolean = true

    /** Whether a screenshot can be shared from the share panel. */
    @SerializedName("enable_screenshot_share")
    val screenshotShareEnabled: Boolean = true

    /** How opaque the watermark over a shared image's cover is, from 0 to 1. */
    @SerializedName("alpha")
    val alpha: Float = 1f

    fun isEnabled(): Boolean = enabled

    fun isWatermarkEnabled(): Boolean = enabled

    fun isScreenshotShareEnabled(): Boolean = screenshotShareEnabled
}
