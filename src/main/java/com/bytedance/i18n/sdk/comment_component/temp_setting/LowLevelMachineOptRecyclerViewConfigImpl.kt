package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of LowLevelMachineOptRecyclerViewConfig while the server has sent none.
 */
class LowLevelMachineOptRecyclerViewConfigImpl {
    fun newInstance(): LowLevelMachineOptRecyclerViewConfig = LowLevelMachineOptRecyclerViewConfig()
}
