package com.bytedance.i18n.foundation.init_settings

import com.bytedance.i18n.di.ServiceBinding

/** How often the settings are fetched, and how soon a failed fetch is tried again, in milliseconds. */
interface AndroidGoPreInstallConfig {
    fun getUpdateInterval(): Long

    fun getRetryInterval(): Long
}

/** An hour between fetches, two minutes before a retry. */
@ServiceBinding(AndroidGoPreInstallConfig::class)
class SettingsIntervalConfig : AndroidGoPreInstallConfig {
    override fun getUpdateInterval(): Long = 3600_000L

    override fun getRetryInterval(): Long = 120_000L
}
