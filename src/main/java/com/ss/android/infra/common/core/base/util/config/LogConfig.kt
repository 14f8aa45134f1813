package com.ss.android.infra.common.core.base.util.config

import com.ss.android.infra.app.base.common.util.log.LogConfig as AppLogConfig

/**
 * Whether the common core writes its debug logs: in debuggable builds.
 */
object LogConfig {
    @JvmStatic
    fun isDebugMode(): Boolean = AppLogConfig.isDebug()

    private var enabledValue: Boolean? = null

    /** Whether the installer writes its logs: as set, else in debug builds. */
    @JvmStatic
    var enabled: Boolean
        get() = enabledValue ?: isDebugMode()
        set(value) {
            enabledValue = value
        }
}
