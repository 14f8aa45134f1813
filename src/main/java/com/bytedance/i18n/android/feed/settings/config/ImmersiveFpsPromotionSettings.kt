package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of LaunchOptSetting while the server has sent none.
 */
class ImmersiveFpsPromotionSettings {
    fun create(): LaunchOptSetting = LaunchOptSetting()
}
