package com.ss.android.utils.impression

import android.view.View

/**
 * Tells the listener when the view comes on screen and when it leaves it: attached to a window,
 * not temporarily detached, shown, and of a non-empty size. The layout that owns it passes on its
 * callbacks.
 */
class ImpressionHelper(private val view: View) {
    private var attached = false
    private var temporarilyDetached = false
    private var hasSize = false
    private var visible = false
    private var listener: ((isVisible: Boolean) -> Unit)? = null

    fun setImpressionListener(action: (isVisible: Boolean) -> Unit) {
        listener = action
        if (visible) action(true)
    }

    fun onAttachedToWindow() {
        attached = true
        update()
    }

    fun onDetachedFromWindow() {
        attached = false
        update()
    }

    fun onStartTemporaryDetach() {
        temporarilyDetached = true
        update()
    }

    fun onFinishTemporaryDetach() {
        temporarilyDetached = false
        update()
    }

    fun onVisibilityChanged(visibility: Int) = update()

    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        hasSize = w > 0 && h > 0
        update()
    }

    private fun update() {
        val shown = attached && !temporarilyDetached && (hasSize || view.width > 0 && view.height > 0) && view.isShown
        if (shown != visible) {
            visible = shown
            listener?.invoke(shown)
        }
    }
}
