/*
 * Supplies the fallback media config from local settings, which MediaConfigImpl fills after each
 * successful fetch.
 */
package com.ss.android.buzz.mediaconfig.impl.settings

import com.bytedance.i18n.common.settings.accessors.SettingsAccessors
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.mediaconfig.model.MediaConfigData
import com.ss.android.buzz.mediaconfig.provider.MediaConfigFactory

@ServiceBinding(MediaConfigFactory::class)
class MediaConfigLocalProvider : MediaConfigFactory {

    /**
     * When nothing has been saved yet, returns a default-constructed MediaConfigData.
     */
    override fun createMediaConfig() =
        SettingsAccessors.obtainLocalSettings(IMediaConfigLocalSettings::class).mediaConfigData ?: MediaConfigData()

}
