package com.ss.android.buzz.util

import android.view.View
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import world.social.group.video.share.R

object BuzzDisplayUtils {
    /** Logs a layout that lacks a view the screen needs. */
    @JvmStatic
    fun reportMissingView(view: View, layoutName: String) {
        CoreUtils.logger.info("BuzzDisplayUtils", "missing view in " + layoutName + ": " + view)
    }

    /** The image shown while a cover of the given placeholder type loads: every type has the one. */
    @JvmStatic
    fun getPlaceholderRes(placeholderType: Int): Int = R.drawable.tm
}
