package com.ss.android.framework.statistic

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Reports a caught exception through the app's logger. */
object ExceptionReporter {
    @JvmStatic @JvmOverloads
    fun report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = CoreUtils.logger.logException(throwable, fatal, message)

    @JvmStatic fun reportException(throwable: Throwable?) = report(throwable)
}
