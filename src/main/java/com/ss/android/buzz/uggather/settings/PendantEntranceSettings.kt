package com.ss.android.buzz.uggather.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IKevaProfileSettings

/** The entrance shows while the server's settings give the pendant page a link. */
@ServiceBinding(IPendantEntranceSettings::class)
class PendantEntranceSettings : IPendantEntranceSettings {
    override fun isEnabled(): Boolean = getPageUrl().isNotEmpty()

    override fun getPageUrl(): String =
        SettingsManager.get(IKevaProfileSettings::class).getAvatarPendantConfig()?.pendantEntranceLink.orEmpty()
}
