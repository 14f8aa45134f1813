package com.ss.android.widget.config

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Keeps the region in the widgets' preferences, where the widgets read it while the app is away.
 */
@ServiceBinding(WidgetRegionConfig::class)
class WidgetRegionConfigImpl : WidgetRegionConfig {
    private val preferences
        get() = AppContextHolder.getInstance().getAppContext().getSharedPreferences("widget_region_config", Context.MODE_PRIVATE)

    override fun setRegionAvailable(available: Boolean) {
        preferences.edit().putBoolean("region_available", available).apply()
    }

    override fun setRegionName(name: String) {
        preferences.edit().putString("region_name", name).apply()
    }
}
