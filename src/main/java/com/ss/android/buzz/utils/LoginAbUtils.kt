package com.ss.android.buzz.utils

/** The login page's experiments. */
object LoginAbUtils {
    /** The login page reports its show event to the event bus too. */
    @JvmStatic
    fun isLoginShowEventEnabled(): Boolean = true
}
