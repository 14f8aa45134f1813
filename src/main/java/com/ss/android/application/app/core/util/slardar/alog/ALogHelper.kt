/*
 * Sends a tagged message to the core logger at info level.
 */
package com.ss.android.application.app.core.util.slardar.alog

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Writes to the app's log. */
object ALogHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        CoreUtils.logger.info(tag, message)
    }
}
