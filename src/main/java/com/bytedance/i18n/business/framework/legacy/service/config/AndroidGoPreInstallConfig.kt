package com.bytedance.i18n.business.framework.legacy.service.config

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The app's own link scheme is "snssdk" followed by this suffix. */
interface AndroidGoPreInstallConfig {
    fun getSchemeSuffix(): String
}

/** The suffix is the app id, as the links the app builds ("snssdk" + app id) carry it. */
@ServiceBinding(AndroidGoPreInstallConfig::class)
class AppIdSchemeSuffix : AndroidGoPreInstallConfig {
    override fun getSchemeSuffix(): String = AppContextHolder.getInstance().getAid().toString()
}
