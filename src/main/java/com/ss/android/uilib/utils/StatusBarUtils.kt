package com.ss.android.uilib.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The status bar above a page.
 */
object StatusBarUtils {
    /** Its height in pixels, 0 where the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = DimensionUtils.getStatusBarHeight(fragment.context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = DimensionUtils.getStatusBarHeight(context)

    /** Paints the status bar of the activity's window in the colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
