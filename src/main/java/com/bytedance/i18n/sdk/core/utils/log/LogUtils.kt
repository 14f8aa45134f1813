package com.bytedance.i18n.sdk.core.utils.log

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Reports caught exceptions through the given logger (CoreUtils.logger or one of its names). */
object LogUtils {
    @JvmStatic @JvmOverloads
    fun logException(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false, message: String = "") =
        logger.logException(throwable, fatal, message)

    @JvmStatic @JvmOverloads
    fun reportException(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false) = logger.logException(throwable, fatal)

    @JvmStatic @JvmOverloads
    fun log(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false) = logger.logException(throwable, fatal)

    @JvmStatic fun logThrowable(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun logError(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun e(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
    @JvmStatic fun error(logger: CoreUtils.Logger, throwable: Throwable?) = logger.logException(throwable)
}
