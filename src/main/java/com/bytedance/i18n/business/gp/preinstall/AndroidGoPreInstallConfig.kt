package com.bytedance.i18n.business.gp.preinstall

import com.bytedance.i18n.di.ServiceBinding

/**
 * The settings of the builds that come preinstalled through the GP channel.
 */
interface AndroidGoPreInstallConfig {
    fun getConfig(): GpPreInstallConfig
}

/**
 * Builds below badgeVersionLimit show a badge on the profile's settings button; 0 shows none.
 */
class GpPreInstallConfig(private val badgeVersionLimit: Int = 0) {
    fun getBadgeVersionLimit(): Int = badgeVersionLimit
}

@ServiceBinding(AndroidGoPreInstallConfig::class)
class GpPreInstallConfigService : AndroidGoPreInstallConfig {
    override fun getConfig(): GpPreInstallConfig = GpPreInstallConfig()
}
