package com.ss.android.buzz.ugc

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether the lite effect editor is used; off by default.
 */
class UgcVELiteEffectBRParams : Experiment<Boolean>() {

    // Only fresh installs in BR take part.
    override fun isTargetUser(): Boolean {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "BR" && AppInstallState.isFreshInstall()
    }

    override fun getDefaultValue(): Boolean = false

    fun getFirstVariant() = false

    fun getSecondVariant() = true
}
