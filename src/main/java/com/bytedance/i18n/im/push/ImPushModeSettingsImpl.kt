package com.bytedance.i18n.im.push

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.im.settings.IMLocalSettings

/** The push mode follows the message notification switch that NotificationSettingsRepository keeps. */
@ServiceBinding(ImPushModeSettings::class)
class ImPushModeSettingsImpl : ImPushModeSettings {
    override fun getPushMode(): Int = if (IMLocalSettings.getInstance().isPushSettingOn()) 1 else 4
}
