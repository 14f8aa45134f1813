package com.bytedance.i18n.im.service

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.im.settings.IMLocalSettings

/**
 * Keeps the messaging privacy setting in the IM local settings.
 */
@ServiceBinding(ImPrivacySettingService::class)
class ImPrivacySettingServiceImpl : ImPrivacySettingService {
    override fun updatePrivacySetting(setting: Int) {
        IMLocalSettings.getInstance().privacySetting = setting
    }
}
