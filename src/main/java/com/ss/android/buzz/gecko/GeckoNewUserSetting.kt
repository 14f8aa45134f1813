/*
 * Supplies Gecko new-user settings. The opt type is read directly from the local Gecko experiment
 * setting. The experiment type depends on the device region and on that setting's new-user flag.
 */
package com.ss.android.buzz.gecko

import android.content.Context
import com.bytedance.dataplatform.config.ExperimentConfigs
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_gecko.setting.api.IGeckoNewUserSetting
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder

@ServiceBinding(value = IGeckoNewUserSetting::class)
class GeckoNewUserSetting : IGeckoNewUserSetting {
    override fun getNewUserOptType(): Int {
        return SettingsManager.obtain(IGeckoClientExperimentsLocalSetting::class).getGeckoNewUserOptType()
    }

    /**
     * For ID and BR, the new-user flag picks between a New and an Old experiment getter, and each
     * getter is called with true. Every other region returns 0 without reading the setting.
     */
    override fun getNewUserExperimentType(): Int {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getAppContext())
        // Only the ID and BR regions take part in the experiment
        return when (region) {
            "ID" -> if (SettingsManager.obtain(IGeckoClientExperimentsLocalSetting::class).isGeckoNewUser()) ExperimentConfigs.getGeckoByteDiffIDNew(true) else ExperimentConfigs.getGeckoByteDiffIDOld(true)
            "BR" -> if (SettingsManager.obtain(IGeckoClientExperimentsLocalSetting::class).isGeckoNewUser()) ExperimentConfigs.getGeckoByteDiffBRNew(true) else ExperimentConfigs.getGeckoByteDiffBROld(true)
            else -> 0
        }
    }
}
