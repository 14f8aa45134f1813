package com.bytedance.i18n.business.framework.base.app.config

import com.bytedance.i18n.sdk.context.AppContextHolder

/** Facts of the build that runs. */
object BuildConfigUtils {
    @JvmField
    val isDebugMode: Boolean = AppContextHolder.getInstance().isDebug()
}
