package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The launch optimisations that the server turns on. A settings value, read from JSON.
 */
class LaunchOptSetting {
    @SerializedName("enable")
    private var enabled: Boolean = false

    @SerializedName("enable_opt")
    private var optEnabled: Boolean = false

    @SerializedName("feed_show_task_delay_flag_b")
    var feedShowTaskDelayFlagB: Boolean = false

    @SerializedName("disable_preload")
    var isPreloadDisabled: Boolean = false

    @SerializedName("enable_preload_opt")
    private var preloadOptEnabled: Boolean = false

    @SerializedName("enable_view_reuse")
    private var viewReuseEnabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun launchOptEnabled(): Boolean = enabled

    fun isLaunchOptEnabled(): Boolean = enabled

    fun isOptEnabled(): Boolean = optEnabled

    fun isFeedShowTaskDelayEnabled(): Boolean = feedShowTaskDelayFlagB

    fun isPreloadOptEnabled(): Boolean = preloadOptEnabled

    /** Whether a card skips the feed's preload hook when it attaches to the window. */
    fun skipPreloadOnAttach(): Boolean = isPreloadDisabled

    /** Whether a feed's recycled card views are handed back to be reused. */
    fun isViewReuseEnabled(): Boolean = viewReuseEnabled
}
