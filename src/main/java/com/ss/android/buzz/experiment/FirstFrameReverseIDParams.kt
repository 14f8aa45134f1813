package com.ss.android.buzz.experiment

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Delay in ms before the first frame of a fresh install is reversed; 0 turns it off.
 */
class FirstFrameReverseIDParams : Experiment<Long>() {

    // Only fresh installs in ID take part.
    override fun isTargetUser(): Boolean {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    override fun getDefaultValue(): Long = 0L

    fun getFirstVariant() = 0L

    fun getSecondVariant() = 1000L

    fun getThirdVariant() = 2000L

    fun getFirstVariantLayerTwo() = 0L

    fun getSecondVariantLayerTwo() = 1000L

    fun getThirdVariantLayerTwo() = 2000L
}
