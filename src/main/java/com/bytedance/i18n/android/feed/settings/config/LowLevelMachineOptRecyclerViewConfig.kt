package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Frame optimizations of the immersive page; off by default.
 */
class LowLevelMachineOptRecyclerViewConfig(
    @SerializedName("enable_bottom_tab_immersive")
    val enableBottomTabImmersive: Boolean = false
)
