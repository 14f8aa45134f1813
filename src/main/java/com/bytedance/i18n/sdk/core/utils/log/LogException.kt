package com.bytedance.i18n.sdk.core.utils.log

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Reports a caught exception through the logger. */
@JvmOverloads
fun logException(logger: CoreUtils.Logger, throwable: Throwable?, fatal: Boolean = false, message: String = "") =
    logger.logException(throwable, fatal, message)

/** Reports a caught exception through this logger. */
@JvmOverloads
fun CoreUtils.Logger.logThrowable(throwable: Throwable?, fatal: Boolean = false, message: String = "") =
    logException(throwable, fatal, message)
