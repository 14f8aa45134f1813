/*
 * Experiment whose value is an FbTokenConfig, for fresh installs in region ID. Its default matches
 * the all-false setting, and its builders give three fixed flag pairs plus fallback copies of
 * each.
 */
package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.FbTokenConfig
import com.bytedance.i18n.sdk.context.AppContextHolder

class IdCommentSettingExperiment : Experiment<FbTokenConfig>() {

    override fun isTargetUser(): Boolean {
        // The region is upper-cased, so a lowercase code still matches "ID"; a null region never
        // matches.
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    /**
     * Builds a new instance on each call, with the same flags as getDefaultSetting.
     */
    override fun getDefaultValue(): FbTokenConfig = FbTokenConfig(false, false)

    fun getDefaultSetting() = FbTokenConfig(false, false)

    /**
     * Sets only the first flag; getEnabledWithExtraSetting sets both flags.
     */
    fun getEnabledSetting() = FbTokenConfig(true, false)

    fun getEnabledWithExtraSetting() = FbTokenConfig(true, true)

    /**
     * Each fallback builder returns the same value as its counterpart above.
     */
    fun getFallbackDefaultSetting() = FbTokenConfig(false, false)

    fun getFallbackEnabledSetting() = FbTokenConfig(true, false)

    fun getFallbackEnabledWithExtraSetting() = FbTokenConfig(true, true)

    override fun isEnabled(): Boolean = true
}
