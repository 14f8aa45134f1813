package com.bytedance.i18n.business.build.info

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The text that tells which build of the app this is, as the settings page shows it. */
interface BuildInfoService {
    fun getBuildInfo(): String
}

@ServiceBinding(BuildInfoService::class)
class BuildInfoServiceImpl : BuildInfoService {
    override fun getBuildInfo(): String = AppContextHolder.getInstance().let {
        "${it.getVersionName()} (${it.getVersionCode()})"
    }
}
