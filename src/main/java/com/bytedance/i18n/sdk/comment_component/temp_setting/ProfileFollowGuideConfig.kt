package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The layer that asks to follow a user whose posts were seen in the immersive viewer, on that
 * user's profile. A settings value, read from JSON.
 */
class ProfileFollowGuideConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    /** How many of the user's posts must have been seen first. */
    @SerializedName("immersive_count_threshold")
    private var immersiveCountThreshold: Int = 3

    fun isEnabled(): Boolean = enabled

    fun getImmersiveCountThreshold(): Int = immersiveCountThreshold
}

/**
 * The value of ProfileFollowGuideConfig while the server has sent none.
 */
class ProfileFollowGuideConfigImpl {
    fun newInstance(): ProfileFollowGuideConfig = ProfileFollowGuideConfig()
}
