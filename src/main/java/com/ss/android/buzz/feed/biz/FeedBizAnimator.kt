package com.ss.android.buzz.feed.biz

import android.view.View

/** Small animations that the feed cards' controls share. */
object FeedBizAnimator {
    private const val PULSE_SCALE = 1.2f
    private const val PULSE_DURATION = 150L

    /**
     * Applies a control's new selected state with applySelection; with animate the control also
     * grows a little and shrinks back, so the change is seen.
     */
    fun animateSelection(view: View, animate: Boolean, applySelection: () -> Unit) {
        applySelection()
        if (!animate) return
        view.animate().cancel()
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_DURATION).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION).start()
        }.start()
    }
}
