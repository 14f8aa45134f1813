package com.ss.android.buzz.search

import com.bytedance.dataplatform.Experiment
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether search shows the guess module; off by default.
 */
class SearchGuessModuleIDParams : Experiment<Boolean>() {

    // Only fresh installs in ID take part.
    override fun isTargetUser(): Boolean {
        val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()
        return region == "ID" && AppInstallState.isFreshInstall()
    }

    override fun getDefaultValue(): Boolean = false
}
