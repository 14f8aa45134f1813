package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.view.View

/** Follows a page being dragged away: how far, whether it went, and the drag's state. */
interface SlideListener {
    fun getActivity(): Activity

    /** [slideOffset] is the share of the page's width that it is dragged, 0 to 1. */
    fun onSlideProgress(panel: View, slideOffset: Float)

    /** The drag ended; [over] is true when the page was dragged out. */
    fun onSlideOpened(panel: View, over: Boolean)

    /** [state] is [SlideFrameLayout.STATE_IDLE], [SlideFrameLayout.STATE_DRAGGING] or [SlideFrameLayout.STATE_SETTLING]. */
    fun onSlideStateChanged(state: Int)
}
