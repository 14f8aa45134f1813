package com.ss.android.infra.app.base.common.util.log

import android.util.Log
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether the app's modules write their debug logs, and the logger they write them to. Logging is
 * on in debuggable builds; the logger writes to logcat until another one is set.
 */
object LogConfig {
    @JvmStatic
    fun isDebug(): Boolean = AppContextHolder.getInstance().isDebug()

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()

    private var logger: Logger = object : Logger {
        override fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }

        override fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        override fun error(tag: String, message: String, e: Throwable) {
            Log.e(tag, message, e)
        }
    }

    @JvmStatic
    fun getLogger(): Logger = logger

    @JvmStatic
    fun setLogger(logger: Logger) {
        this.logger = logger
    }
}

interface Logger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun error(tag: String, message: String, e: Throwable)
}
