package com.bytedance.i18n.ugc.publish.upload

import android.util.Log

/**
 * Logs the steps of a post on its way out, for the posting flow's diagnostics.
 */
object UploadMonitor {
    private const val TAG = "UploadMonitor"

    fun log(step: String) {
        Log.i(TAG, step)
    }
}
