package com.bytedance.i18n.sdk.core.utils.log

import android.content.Context
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.LogLevel

/** Reports caught exceptions through the given logger (CoreUtils.logger or one of its names). */
object LogUtils {
    @JvmStatic @JvmOverloads
    fun logException(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false, message: String = "") =
        logger.logException(throwable, fatal, message)

    /** Reports through CoreUtils.logger; the context only names where it happened. */
    @JvmStatic
    fun logException(context: Context?, throwable: Throwable?) = CoreUtils.logger.logException(throwable)

    @JvmStatic @JvmOverloads
    fun reportException(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false) = logger.logException(throwable, fatal)

    @JvmStatic @JvmOverloads
    fun log(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false) = logger.logException(throwable, fatal)

    /** Writes the throwable at the level: errors are reported, the rest only logged. */
    @JvmStatic @JvmOverloads
    fun log(level: LogLevel, throwable: Throwable?, message: String? = null) =
        if (level == LogLevel.ERROR) CoreUtils.logger.logException(throwable, false, message ?: "")
        else CoreUtils.logger.log("${message ?: ""} $throwable")

    @JvmStatic fun logThrowable(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun logError(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun e(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun error(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
}
