package com.bytedance.i18n.foundation.init_gecko.setting.app

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings

/**
 * The app's settings that the resource updater is given when it is set up.
 */
interface GeckoAppSettings {
    fun getSettings(): IGeckoSettings
}

@ServiceBinding(GeckoAppSettings::class)
class GeckoAppSettingsImpl : GeckoAppSettings {
    override fun getSettings(): IGeckoSettings = obtainSettings(IGeckoSettings::class)
}
