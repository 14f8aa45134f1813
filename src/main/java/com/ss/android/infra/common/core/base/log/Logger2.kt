package com.ss.android.infra.common.core.base.log

import com.ss.android.infra.app.base.common.util.log.LogConfig

/**
 * Debug log of the common core, written to the app's logger under a tag.
 */
object Logger2 {
    private const val TAG = "Logger2"

    /** Whether value is missing, so that the caller falls back to what it already holds. */
    @JvmStatic
    fun isInvalid(value: Any?): Boolean = value == null

    @JvmStatic
    fun log(message: String) {
        log(TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        LogConfig.getLogger().debug(tag, message)
    }
}
