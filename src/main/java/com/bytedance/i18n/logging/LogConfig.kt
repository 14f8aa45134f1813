/*
 * Supplies the logging library with a log level and an error reporter. The level and the debug
 * flag are fixed when the instance is built. The same adapter object is returned on every call,
 * and it always hands out the one CrashLogDelegate this instance owns.
 */
package com.bytedance.i18n.logging

import com.bytedance.crash.c_2
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.log.api.LogSettingsProvider
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.log.LogUtils

@ServiceBinding(LogSettingsProvider::class)
public final class LogConfig : LogSettingsProvider {
    private val delegate : CrashLogDelegate = CrashLogDelegate()
    private final val debugMode: Boolean = AppContextHolder.getInstance().isDebugMode() || AppContextHolder.getInstance().isTestMode()

    /**
     * Example: in debug or test mode, or with DEBUG_LOG_ENABLED, the value is 2, otherwise it is
     * 6; getLogLevel reports it.
     */
    private final val maxRetryCount: Int = if (debugMode || PolarisFeatureFlags.DEBUG_LOG_ENABLED) 2 else 6

    private final val logAdapter : LogSettingsProvider.Adapter = object : LogSettingsProvider.Adapter {
        override fun getLogLevel(): Int = maxRetryCount

        fun getCrashDelegate(): CrashLogDelegate = delegate

        override fun getErrorReporter() : LogUtils.ErrorReporter = getCrashDelegate()
    }

    @Override
    override fun getLogAdapter(): LogSettingsProvider.Adapter {
        return logAdapter
    }

    class CrashLogDelegate : LogUtils.ErrorReporter {

        override fun reportError(errorMsg: String) {
            c_2.a(errorMsg)
        }

        override fun reportException(tr: Throwable, errorMsg: String) {
            c_2.a(tr, errorMsg)
        }
    }
}
