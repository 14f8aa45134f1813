package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of LowLevelMachineOptRecyclerViewConfig while the server has sent none.
 */
class ImmersiveFrameOptSettings {
    fun create(): LowLevelMachineOptRecyclerViewConfig = LowLevelMachineOptRecyclerViewConfig()
}
