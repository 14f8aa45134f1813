package com.ss.android.buzz.section.trends.pk.settings

/**
 * The value of TrendsPkSettingConfig while the server has sent none.
 */
class PkCardOptimizeSettings {
    fun create(): TrendsPkSettingConfig = TrendsPkSettingConfig()
}
