package com.ss.android.uilib.sliding

import android.content.Context
import android.widget.FrameLayout

/**
 * A pane that slides sideways (the page's swipe-back). A child that scrolls sideways itself, such
 * as a pager or a horizontal list, prohibits the slide while the user moves it.
 */
open class PagerEnabledSlidingPaneLayout(context: Context) : FrameLayout(context) {
    var prohibitSideslip = false
        private set

    fun setProhibitSideslip(prohibit: Boolean) {
        prohibitSideslip = prohibit
    }
}
