package com.ss.android.buzz.utils

import android.util.Log

/** Helpers of the sign-in pages. */
object BuzzLoginUtils {
    private const val TAG = "BuzzLogin"

    /** Writes a note on the sign-in flow, such as a button whose click never finished, to the log. */
    @JvmStatic
    fun logMessage(message: String) {
        Log.w(TAG, message)
    }
}
