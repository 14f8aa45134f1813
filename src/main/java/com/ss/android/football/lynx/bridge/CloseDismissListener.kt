/*
 * Restores the activity window's alpha to fully opaque when a popup is dismissed, undoing the
 * dimming applied while it was shown.
 */
package com.ss.android.football.lynx.bridge

import android.app.Activity
import android.widget.PopupWindow

class CloseDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val lp =
            activity.window.attributes
        lp.alpha = 1f
        activity.window.attributes = lp
    }
}
