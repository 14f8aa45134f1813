/*
 * Moves a page's view into a FrameLayout that intercepts a touch only when it starts in a strip at
 * the left edge and then moves right by more than the touch slop. From there the page's
 * translationX follows the finger and the callback gets the dragged share of the width. On release
 * the page either slides out before the activity's back press, or springs back.
 */
package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Lets the user close a fragment's page by dragging it from its left edge to the right: [wrap]
 * puts the page's view in a layout that follows the finger, and a drag past a third of the width
 * goes back, as the back key would.
 */
class FragmentSlideBackHelper(private val activity: Activity) {
    private var callback: SlideBackCallback? = null

    fun setOnDragListener(callback: SlideBackCallback?) {
        this.callback = callback
    }

    fun wrap(content: View?): View? {
        content ?: return null
        return SlideBackLayout(activity).apply { addView(content) }
    }

    private inner class SlideBackLayout(context: Context) : FrameLayout(context) {
        /**
         * Edge strip in pixels: 24dp at density 3 is 72px.
         */
        private val edgeWidth = EDGE_WIDTH_DP * resources.displayMetrics.density
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var tracking = false
        private var dragging = false

        private val page: View? get() = if (childCount > 0) getChildAt(0) else null

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    // Only a down inside the strip can start a drag; any other down resets the
                    // gesture.
                    tracking = ev.x <= edgeWidth
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> if (tracking && ev.x - downX > touchSlop) dragging = true
            }
            // Touches are taken from the children only once a drag has begun, so taps and small
            // moves still reach them.
            return dragging
        }

        override fun onTouchEvent(ev: MotionEvent): Boolean {
            val page = page ?: return false
            when (ev.actionMasked) {
                // When no child took the down, claiming it only for an edge touch lets the moves
                // come here.
                MotionEvent.ACTION_DOWN -> return tracking
                MotionEvent.ACTION_MOVE -> {
                    // Once this layout handles the stream, onInterceptTouchEvent is no longer
                    // called, so the drag can start here too.
                    if (!dragging && tracking && ev.x - downX > touchSlop) dragging = true
                    if (!dragging) return tracking
                    // Dragging left of the start point leaves the page in place.
                    page.translationX = (ev.x - downX).coerceAtLeast(0f)
                    // A 360px drag on a 1080px wide layout reports 0.333; 0 before the layout has
                    // a width.
                    callback?.onDragOffset(if (width > 0) page.translationX / width else 0f)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only a lift, not a cancel, closes the page, and only past a third: more than
                    // 360px at 1080px wide.
                    val closing = dragging && ev.actionMasked == MotionEvent.ACTION_UP && page.translationX > width / 3f
                    tracking = false
                    dragging = false
                    if (closing) {
                        // The callback and the back press wait until the page has slid fully off.
                        page.animate().translationX(width.toFloat()).withEndAction {
                            callback?.onDragDismiss()
                            @Suppress("DEPRECATION")
                            activity.onBackPressed()
                        }.start()
                    } else {
                        page.animate().translationX(0f).start()
                        callback?.onDragOffset(0f)
                    }
                }
            }
            return true
        }
    }

    private companion object {
        const val EDGE_WIDTH_DP = 24
    }
}
