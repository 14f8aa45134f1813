package com.bytedance.i18n.sdk.core.utils.log

import android.os.Looper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Reports caught exceptions to the log, as the Java callers reach CoreUtils.logger. */
object ExceptionReporter {
    @JvmStatic @JvmOverloads
    fun report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = CoreUtils.logger.logException(throwable, fatal, message)

    @JvmStatic fun report(message: String) = report(IllegalStateException(message))

    @JvmStatic fun logThrowable(throwable: Throwable?) = report(throwable)

    @JvmStatic @JvmOverloads
    fun logException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = report(throwable, fatal, message)

    @JvmStatic @JvmOverloads
    fun reportException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = report(throwable, fatal, message)

    @JvmStatic @JvmOverloads
    fun ensureNotReachHere(throwable: Throwable?, fatal: Boolean = false, message: String = "") = report(throwable, fatal, message)

    /** Reports a call from a thread other than the main one. */
    @JvmStatic
    fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) report(IllegalStateException("not on the main thread"))
    }

    /** Logs the place it is called from. */
    @JvmStatic
    fun trace() = CoreUtils.logger.log(Throwable().stackTrace.getOrNull(1)?.toString() ?: "trace")

    @JvmStatic fun isDebug(): Boolean = AppContextHolder.getInstance().isDebug()
}
