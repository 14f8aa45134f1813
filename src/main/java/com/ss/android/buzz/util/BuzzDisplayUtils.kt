package com.ss.android.buzz.util

import android.view.View
import com.bytedance.i18n.sdk.core.utils.CoreUtils

object BuzzDisplayUtils {
    /** Logs a layout that lacks a view the screen needs. */
    @JvmStatic
    fun reportMissingView(view: View, layoutName: String) {
        CoreUtils.logger.info("BuzzDisplayUtils", "missing view in " + layoutName + ": " + view)
    }
}
