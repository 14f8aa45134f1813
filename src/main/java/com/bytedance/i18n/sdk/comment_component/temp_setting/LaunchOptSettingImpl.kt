package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of LaunchOptSetting while the server has sent none.
 */
class LaunchOptSettingImpl {
    fun newInstance(): LaunchOptSetting = LaunchOptSetting()
}
