/*
 * Picks the resource groups to fetch at launch, later and at idle, and the full group list. The
 * three single-group getters use the same order: the settings' group if present, else this
 * region's entry in groupSettings, else a fixed name. groupList() has no region step and uses the
 * settings' list or defaultGroups. Nothing is cached, so settings and region code are read fresh
 * on every call.
 */
package com.bytedance.i18n.foundation.init_gecko.config

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.config.GroupSettingProvider
import com.bytedance.i18n.foundation.init_gecko.setting.GeckoGroupSetting
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoSettings
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder

@ServiceBinding(clazz = GroupSettingProvider::class)
class GroupSettingProviderImpl : GroupSettingProvider {
    // Per-region groups, used when the settings carry no group of their own
    @JvmField
    val groupSettings = mapOf(
            "ID" to GeckoGroupSetting(
                    launchGroup = "spicy_indonesia",
                    laterGroup = "spicy_indonesia_later",
                    idleGroup = "spicy_indonesia_idle"
            ),
            "MY" to GeckoGroupSetting(
                    launchGroup = "spicy_malaysia",
                    laterGroup = "spicy_malaysia_later",
                    idleGroup = "spicy_malaysia_idle"
            ),
            "TH" to GeckoGroupSetting(
                    launchGroup = "spicy_thailand",
                    laterGroup = "spicy_thailand_later",
                    idleGroup = "spicy_thailand_idle"
            ),
            "VN" to GeckoGroupSetting(
                    launchGroup = "spicy_vietnam",
                    laterGroup = "spicy_vietnam_later",
                    idleGroup = "spicy_vietnam_idle"
            ),
            "PH" to GeckoGroupSetting(
                    launchGroup = "spicy_philippines",
                    laterGroup = "spicy_philippines_later",
                    idleGroup = "spicy_philippines_idle"
            ),
            "BR" to GeckoGroupSetting(
                    launchGroup = "spicy_brazil",
                    laterGroup = "spicy_brazil_later",
                    idleGroup = "spicy_brazil_idle"
            )
    )

    /**
     * Fallback for groupList() when settings give no allGeckoGroups; it holds the launch and later
     * groups of two regions but none of their idle groups.
     */
    @JvmField
    val defaultGroups = listOf(
            "spicy_indonesia",
            "spicy_indonesia_later",
            "spicy_brazil",
            "spicy_brazil_later"
    )

    override fun groupList(): List<String> {
        val setting = obtainSettings(IGeckoSettings::class)

        // Only a null list is replaced; an empty list from settings is returned as it is.
        return setting.groupsAndUrls.allGeckoGroups ?: defaultGroups
    }

    override fun laterGroup(): String {
        val setting = obtainSettings(IGeckoSettings::class)

        // Example: with no geckoGroups in settings and region code "BR" this gives
        // "spicy_brazil_later"; with a code missing from groupSettings, such as "US", both lookups
        // are null and "spicy_indonesia_later" is used.
        return setting.groupsAndUrls.geckoGroups?.laterGroup
                ?: groupSettings[RegionHelper.getRegionCode(AppContextHolder.instance().application())]?.laterGroup
                ?: "spicy_indonesia_later"
    }

    override fun launchGroup(): String {
        val setting = obtainSettings(IGeckoSettings::class)

        // Each field falls back on its own, so settings may set launchGroup and leave the other
        // two groups to the region map.
        return setting.groupsAndUrls.geckoGroups?.launchGroup
                ?: groupSettings[RegionHelper.getRegionCode(AppContextHolder.instance().application())]?.launchGroup
                ?: "spicy_indonesia"
    }

    override fun idleGroup(): String {
        val setting = obtainSettings(IGeckoSettings::class)

        // If geckoGroups exists but its idleGroup is null, the safe call still moves on to the
        // region lookup.
        return setting.groupsAndUrls.geckoGroups?.idleGroup
                ?: groupSettings[RegionHelper.getRegionCode(AppContextHolder.instance().application())]?.idleGroup
                ?: "spicy_indonesia_idle"
    }
}
