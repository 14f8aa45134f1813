package com.bytedance.i18n.applog

/**
 * What the build gives the app log: its event interface, which is [AppLogApi]'s logger.
 */
class BaseBuildInfo private constructor() {
    val applogInterface: AppLogApi.Logger
        get() = AppLogApi.getLogger()

    companion object {
        @JvmStatic
        val instance = BaseBuildInfo()
    }
}
