package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.ReverseFeedConfig
import com.bytedance.i18n.sdk.context.AppContextHolder

class IdSettingCExperiment : Experiment<ReverseFeedConfig>() {

    override fun isTargetUser(): Boolean {
        // The region is upper-cased before matching, and a null region never matches, so only
        // fresh installs in ID are targeted.
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    /**
     * The default is (true, false), which equals getEnabledSetting, not getDefaultSetting.
     */
    override fun getDefaultValue(): ReverseFeedConfig =
        ReverseFeedConfig(true, false)

    fun getDefaultSetting() =
        ReverseFeedConfig(false, false)

    fun getEnabledSetting() =
        ReverseFeedConfig(true, false)

    fun getEnabledWithExtraSetting() =
        ReverseFeedConfig(true, true)

    override fun isEnabled(): Boolean = true
}
