/*
 * Passes each line to the Android system log under its tag; log and i both write at info level.
 */
package com.bytedance.sdk.bdlynx.base.ability

import android.util.Log

/**
 * The framework's log.
 */
object BdlynxLogger {
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
