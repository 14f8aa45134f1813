package com.ss.android.buzz.settings.config

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.settings.IKevaProfileSettings

/**
 * The background a profile shows: its own, or, for a profile without one, the default background
 * that the resource channel holds when the settings allow it.
 */
object ProfileBackgroundUrlConfig {
    fun resolve(url: String?): String? {
        if (!url.isNullOrEmpty()) return url
        val gecko = SettingsManager.get(IKevaProfileSettings::class).getProfileBackgroundFromGecko()
        return if (gecko?.canUseGecko == true && !gecko.assetsPath.isNullOrEmpty()) gecko.assetsPath else url
    }
}
