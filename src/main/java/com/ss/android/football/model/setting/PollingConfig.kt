package com.ss.android.football.model.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

/** Hands the chat room's polling interval to the chat room. */
interface PollingConfig {
    val config: ChatRoomConfig
}

/** The chat room settings from the football settings; without any, every value takes its default. */
@ServiceBinding(PollingConfig::class)
class PollingConfigImpl : PollingConfig {
    override val config: ChatRoomConfig
        get() = obtainSettings<IFootballSettings>().chatRoomConfig ?: ChatRoomConfig()
}
