/*
 * Serves the Diwali config to DiwaliConfigService callers by reading IDiwaliSettings through
 * SettingsManager.
 */
package com.ss.android.buzz.ug.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.diwali.model.DiwaliConfig

@ServiceBinding(DiwaliConfigService::class)
class DiwaliConfigProvider : DiwaliConfigService {

    override fun provideDiwaliConfig(): DiwaliConfig {
        // Nothing is cached here; each call goes back to SettingsManager.
        return SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig
    }
}
