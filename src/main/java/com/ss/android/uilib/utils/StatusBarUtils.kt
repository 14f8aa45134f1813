package com.ss.android.uilib.utils

import androidx.fragment.app.Fragment

/**
 * The status bar above a page.
 */
object StatusBarUtils {
    /** Its height in pixels, 0 where the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = DimensionUtils.getStatusBarHeight(fragment.context)
}
