package com.ss.android.football.model.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

/**
 * The chat room tuning from the football settings; without any, every value takes its default.
 */
@ServiceBinding(DeepFollowConfig::class)
class DeepFollowConfigImpl : DeepFollowConfig {
    override fun chatRoomConfig(): ChatRoomConfig =
        obtainSettings<IFootballSettings>().chatRoomConfig ?: ChatRoomConfig()
}
