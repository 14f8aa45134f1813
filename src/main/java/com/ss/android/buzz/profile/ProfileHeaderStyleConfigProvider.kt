/*
 * Singleton function object that reads the profile header style config from the Keva profile
 * settings on every call, with no caching here.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.common.settings.SettingsProvider
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.ProfileHeaderStyleConfig

internal object ProfileHeaderStyleConfigProvider : () -> ProfileHeaderStyleConfig {
    override fun invoke(): ProfileHeaderStyleConfig =
        SettingsProvider.obtain(IKevaProfileSettings::class).getProfileHeaderStyleConfig()
}
