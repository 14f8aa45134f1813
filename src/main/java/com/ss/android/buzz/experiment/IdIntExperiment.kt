/*
 * Integer experiment for fresh installs in region ID. Its default is -1, with getters for variants
 * 0, 1 and 2 and fallback getters that return the same numbers.
 */
package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

class IdIntExperiment : Experiment<Int>() {

    override fun isTargetUser(): Boolean {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        // Both conditions must hold, so an ID user who is not a fresh install is left out, as is a
        // fresh install from any other region.
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    /**
     * Same value as the legacy and fallback defaults.
     */
    override fun getDefaultValue(): Int = -1

    fun getLegacyDefault() = -1

    fun getVariantZero() = 0

    fun getVariantOne() = 1

    fun getVariantTwo() = 2

    fun getFallbackDefault() = -1

    fun getFallbackZero() = 0

    fun getFallbackOne() = 1

    fun getFallbackTwo() = 2

    override fun isEnabled(): Boolean = true

}
