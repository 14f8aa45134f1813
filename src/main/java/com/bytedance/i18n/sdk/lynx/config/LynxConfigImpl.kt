package com.bytedance.i18n.sdk.lynx.config

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Templates come from the app's assets and from Gecko; debug mode follows the build. */
@ServiceBinding(service = LynxConfig::class)
class LynxConfigImpl : LynxConfig {
    override fun builtInTemplateEnabled(): Boolean = true

    override fun geckoEnabled(): Boolean = true

    override fun debuggable(): Boolean = AppContextHolder.getInstance().isDebug()
}
