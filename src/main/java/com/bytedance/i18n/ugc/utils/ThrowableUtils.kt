package com.bytedance.i18n.ugc.utils

import android.util.Log

/**
 * The stack traces of failures, for the events that report them.
 */
object ThrowableUtils {
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
