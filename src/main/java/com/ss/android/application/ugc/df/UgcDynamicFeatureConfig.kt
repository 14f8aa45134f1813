/*
 * Tells the dynamic-feature framework how to treat the ugc_vemaker module, which depends on
 * effect_lib. When isUgcAvailable is false, the module is listed for preload and prefetch and
 * nothing is required. When it is true, preload and prefetch are null, and the module is required
 * only if it is already installed with its dependencies.
 */
package com.ss.android.application.ugc.df

import com.bytedance.i18n.business.framework.dynamic.config.DynamicFeatureConfig
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.sdk.storage.utils.StorageUtils
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.region.RegionService

@ServiceBinding(DynamicFeatureConfig::class)
class UgcDynamicFeatureConfig : DynamicFeatureConfig {
    override fun getPreloadModules(): List<String>? {
        return if (isUgcAvailable()) null else listOf("ugc_vemaker")
    }

    override fun getPrefetchModules(): List<String>? {
        return if (isUgcAvailable()) null else listOf("ugc_vemaker")
    }

    override fun getRequiredModules(): List<String>? {
        return if (DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker") && isUgcAvailable()) {
            listOf("ugc_vemaker")
        } else null
    }

    override fun getModuleDependencies(): Map<String, List<String>> {
        return mapOf("ugc_vemaker" to listOf("effect_lib"))
    }

    /**
     * True when isUGCOpened is set, or when hasEnteredMv is set and at least one of the four
     * should-show flags is false. For example, hasEnteredMv true with only isVECoverShouldShow
     * false gives true.
     */
    private fun hasCompletedUgcOnboarding(): Boolean {
        return (SettingsProvider.obtain(IUgcLocalSettings::class).hasEnteredMv
                && (!SettingsProvider.obtain(IUgcLocalSettings::class).isVEEffectShouldShow
                || !SettingsProvider.obtain(IUgcLocalSettings::class).isVECoverShouldShow
                || !SettingsProvider.obtain(IUgcLocalSettings::class).isVEBeautifyShouldShow
                || !SettingsProvider.obtain(IUgcLocalSettings::class).isVEStickerShouldShow
                )) || SettingsProvider.obtain(IUgcLocalSettings::class).isUGCOpened
    }

    private fun isUgcAvailable(): Boolean {
        val isZh = ClassRegistry.require(RegionService::class.java, 704, 2).getRegionInfo().isZh();
        val isNearbyAccount = listOf(1001, 3002, 3006, 3007, 4001, 4002, 4003, 4004, 4005, 4006, 5001)
                .contains(ClassRegistry.require(AccountService::class.java, 299, 1).getAccountType())
        val noVpn = StorageUtils.isStorageAvailable()
        // All four must hold: zh region, storage available, onboarding not completed, and an
        // account type outside the listed codes.
        return isZh && noVpn && !hasCompletedUgcOnboarding() && !isNearbyAccount
    }

    companion object
}
