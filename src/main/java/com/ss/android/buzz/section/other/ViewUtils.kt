package com.ss.android.buzz.section.other

import android.view.View

/** What the overlay panel views of an immersive card share: showing, fading and detaching. */
object ViewUtils {
    fun setPanelVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPanelAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }

    /** A disabled action bar takes no taps on its items. */
    fun setActionBarEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /** A panel that leaves the window stops its fade, so it does not run on a recycled view. */
    fun onPanelDetached(view: View) {
        view.animate().cancel()
        view.clearAnimation()
    }
}
