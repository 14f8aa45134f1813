/*
 * Wraps one activity: it resolves a color resource id against that activity and applies the color
 * to the activity's status bar.
 */
package com.ss.android.framework.page

import android.app.Activity
import androidx.core.content.ContextCompat
import com.ss.android.uilib.utils.StatusBarUtils

/** The status bar of a page. */
class StatusBarHelper(private val activity: Activity) {
    fun setStatusBarColor(colorRes: Int) {
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes))
    }
}
