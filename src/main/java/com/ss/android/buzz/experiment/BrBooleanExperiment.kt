/*
 * Boolean experiment for fresh installs in region BR; its default is true, and it has getters for
 * the on and off values.
 */
package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

class BrBooleanExperiment : Experiment<Boolean>()  {

    override fun isTargetUser(): Boolean {
        // A null region stays null after the safe call, so the comparison fails and the user is
        // not targeted.
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "BR" && AppInstallState.isFreshInstall()
    }

    override fun getDefaultValue(): Boolean = true

    fun getOnValue() = true

    fun getOffValue() = false

    override fun isEnabled(): Boolean = true
}
