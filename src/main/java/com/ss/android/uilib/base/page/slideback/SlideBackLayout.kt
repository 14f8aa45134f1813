package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.view.View

/**
 * Swipe-back for an activity: wraps its content in a [SlideFrameLayout] and hands the drag to the
 * activity when it listens ([SlideFrameLayout.OnSlideFinishListener], [SlideListener]).
 */
class SlideBackLayout(private val activity: Activity) {

    /** Told how far the page is dragged, 0 to 1. */
    interface SlideCallback {
        fun onSlide(offset: Float)
    }

    /** A page that wants to know when its content is in place. */
    interface SlideBackCallback {
        fun onContentReady()
    }

    private var layout: SlideFrameLayout? = null
    private var enabled = true
    private var edgeOnly = false
    private var listener: SlideCallback? = null

    /** The slide mode the activity asked for. */
    var mode = 0
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        layout?.slideEnabled = enabled
    }

    fun setEdgeOnly(edgeOnly: Boolean) {
        this.edgeOnly = edgeOnly
        layout?.edgeOnly = edgeOnly
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setListener(listener: SlideCallback?) {
        this.listener = listener
        layout?.callback = listener
    }

    fun wrap(view: View): View = SlideFrameLayout(activity).also {
        it.addView(view)
        it.slideEnabled = enabled
        it.edgeOnly = edgeOnly
        it.callback = listener
        layout = it
    }

    fun attachActivity(activity: Activity) {
        layout?.finishListener = activity as? SlideFrameLayout.OnSlideFinishListener
        layout?.slideListener = activity as? SlideListener
    }
}
