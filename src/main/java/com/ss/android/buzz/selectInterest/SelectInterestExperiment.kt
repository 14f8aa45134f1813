/*
 * Defines an integer experiment with four variant values, 0 to 3, where control (0) is the value
 * getDefaultValue returns.
 */
package com.ss.android.buzz.selectInterest

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

class SelectInterestExperiment: Experiment<Int>() {
    /**
     * The variant values are instance fields, not constants, so callers read them from an
     * experiment instance.
     */
    val variantControl = 0
    val variantOne = 1
    val variantTwo = 2
    val variantThree = 3
    override fun getDefaultValue() = variantControl

    // Only fresh installs in Brazil take part
    override fun isEnable() =
            AppInstallState.isNotUpdated() && AppInstallState.isFreshInstall()
            && RegionHelper.getRegionCode(AppContextHolder.get().context) == "BR"

    override fun isSticky() = true

}
