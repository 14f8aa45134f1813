package com.ss.android.utils

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Reports a caught exception through the app's logger. */
object CrashReporter {
    @JvmStatic @JvmOverloads
    fun report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = CoreUtils.logger.logException(throwable, fatal, message)

    @JvmStatic fun logException(throwable: Throwable?) = report(throwable)
}
