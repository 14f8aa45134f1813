package com.ss.android.utils

import android.util.Log

/** Helpers to report exceptions. */
object ExceptionUtils {
    /** The stack trace of the throwable as text, "" for null. */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
