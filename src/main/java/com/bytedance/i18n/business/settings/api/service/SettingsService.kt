package com.bytedance.i18n.business.settings.api.service

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IFollowSettings

/**
 * The server's settings of finding friends among the phone's contacts, as the contacts dialog
 * reads them.
 */
interface SettingsService {
    fun getSettings(): ContactFriendsFunctionConfig
}

@ServiceBinding(SettingsService::class)
class SettingsServiceImpl : SettingsService {
    override fun getSettings(): ContactFriendsFunctionConfig =
        obtainSettings(IFollowSettings::class).contactFriendsFunctionConfig()
}
