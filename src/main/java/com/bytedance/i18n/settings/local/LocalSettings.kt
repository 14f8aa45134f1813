package com.bytedance.i18n.settings.local

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Settings kept on the device for test builds. */
interface LocalSettings {
    /** Whether a test build warns of a layer that has no config from the server, and still shows it. */
    fun isLayerConfigWarningEnabled(): Boolean
}

@ServiceBinding(LocalSettings::class)
class LocalSettingsImpl : LocalSettings {
    override fun isLayerConfigWarningEnabled(): Boolean =
        AppContextHolder.getInstance().getApplication()
            .getSharedPreferences("local_settings", Context.MODE_PRIVATE)
            .getBoolean("layer_config_warning", true)
}
