package com.bytedance.i18n.business.home.api.settings

import com.google.gson.annotations.SerializedName

/**
 * The floating ball on the home page (or the profile): its image, text and landing page, and when
 * it shows and hides itself (ms).
 */
class FloatingBallConfig(
    @SerializedName("enable_profile_entrance")
    var enableProfileEntrance: Boolean = false,
    @SerializedName("image_url")
    var imageUrl: String = "",
    @SerializedName("landing_url")
    var landingUrl: String = "",
    @SerializedName("show_delay_time")
    var showDelayTime: Long = 0L,
    @SerializedName("auto_hide_time")
    var autoHideTime: Long = 0L,
    @SerializedName("floating_ball_id")
    var floatingBallId: String = "",
    @SerializedName("text")
    var text: String = "",
    @SerializedName("enable")
    var enable: Boolean = false,
    @SerializedName("enable_preload")
    var preloadEnable: Boolean = false,
    @SerializedName("entrance_image_url")
    var entranceImageUrl: String = ""
) {
    /** The wait (ms) before the ball shows. */
    val showDelay: Long
        get() = showDelayTime
}
