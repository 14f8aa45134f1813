package com.bytedance.i18n.ugc.utils

import android.util.Log

/**
 * The stack traces of failures, for the events that report them.
 */
object ThrowableUtils {
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}

/** The throwable with its stack trace, as the log lines carry it. */
fun Throwable.toLogString(): String = Log.getStackTraceString(this)

/** Same as toLogString, for the publish logs that name it so. */
fun Throwable.stackTraceOf(): String = toLogString()
