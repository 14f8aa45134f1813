/*
 * Tells whether the context's configuration is in night mode, as a Boolean or as a 1/0 code.
 */
package com.ss.android.application.app.notify.utils

import android.content.Context
import android.content.res.Configuration
import com.bytedance.i18n.sdk.core.utils.CoreUtils

object DarkModeChecker {
    fun nightModeCode(context: Context) =
        if (isNightMode(context)) {
            1
        } else {
            0
        }

    fun isNightMode(context: Context): Boolean {
        return try {
            // Only the night bits of uiMode are compared, so NIGHT_NO or NIGHT_UNDEFINED give
            // false, and a thrown exception is logged and also gives false.
            val uiMode = context.resources.configuration.uiMode
            (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            false // 一定要有返回值
        }
    }
}
