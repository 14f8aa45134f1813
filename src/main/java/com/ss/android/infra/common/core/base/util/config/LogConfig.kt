package com.ss.android.infra.common.core.base.util.config

import com.ss.android.infra.app.base.common.util.log.LogConfig as AppLogConfig

/**
 * Whether the common core writes its debug logs: in debuggable builds.
 */
object LogConfig {
    @JvmStatic
    fun isDebugMode(): Boolean = AppLogConfig.isDebug()
}
