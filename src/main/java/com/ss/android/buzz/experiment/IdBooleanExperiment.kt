/*
 * Boolean experiment for fresh installs in region ID, with a default of true. It has three pairs
 * of on/off getters, and every pair returns true and false in the same way.
 */
package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

class IdBooleanExperiment : Experiment<Boolean>()  {

    override fun isTargetUser(): Boolean {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        // A null region fails this comparison, so the user is not targeted.
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    override fun getDefaultValue(): Boolean = true

    fun getOnValue() = true

    fun getOffValue() = false

    override fun isEnabled(): Boolean = true

    fun getOnValueSecond() = true

    fun getOffValueSecond() = false

    fun getOnValueThird() = true

    fun getOffValueThird() = false
}
