package com.bytedance.i18n.sdk.core.utils.common

import android.util.Log
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Debug-build checks, and reports of exceptions that the app recovers from. */
object DebugUtils {
    @JvmStatic
    fun isDebug(): Boolean = AppContextHolder.getInstance().isDebug()

    /** Logs [throwable]; a debug build throws it when [throwInDebug] is set. */
    @JvmStatic
    fun reportException(throwable: Throwable, throwInDebug: Boolean, message: String) {
        Log.e("DebugUtils", message, throwable)
        if (throwInDebug && isDebug()) throw throwable
    }
}
