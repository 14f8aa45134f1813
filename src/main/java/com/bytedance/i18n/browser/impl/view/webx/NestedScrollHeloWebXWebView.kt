/*
 * Reports the page's vertical drags to a nested-scrolling parent through
 * NestedScrollingChildHelper before HeloWebXWebView's touch handling runs. A down event starts a
 * vertical nested scroll. Each move first offers its delta to the parent, then passes on the part
 * the page cannot scroll past its top. An up, a cancel or a second pointer stops the nested
 * scroll.
 */
package com.bytedance.i18n.browser.impl.view.webx

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedScrollHeloWebXWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.webViewStyle) : HeloWebXWebView(context, attrs, defStyle), NestedScrollingChild {
    /**
     * Y of the last event, shifted by what parents consumed, so that the next delta leaves that
     * distance out.
     */
    private var lastMotionY = 0
    /**
     * Out arrays the helper fills on each dispatch; they are reused across events.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * Total distance consumed by parents since the last down.
     */
    private var nestedYOffset = 0
    /**
     * Declared before the init block, so it is built by the time setNestedScrollingEnabled runs.
     */
    private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Pooled copy of the event; it must be recycled before returning.
        val currentMotionEvent = MotionEvent.obtain(ev)
        val actionY = ev.y.toInt()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                nestedYOffset = 0
                lastMotionY = actionY
                childHelper.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up; a move from 500 to 480 gives 20.
                var deltaY = lastMotionY - actionY
                if (childHelper.dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1]
                    currentMotionEvent.offsetLocation(0f, scrollConsumed[1].toFloat())
                    nestedYOffset += scrollConsumed[1]
                }
                lastMotionY = actionY - scrollConsumed[1]
                val oldY = scrollY
                // Clamps at scroll position 0: with scrollY 5 and deltaY -20 this gives max(0,
                // -15) - 5 = -5, leaving -15 unconsumed for dispatchNestedScroll.
                val scrolledDeltaY = Math.max(0, oldY + deltaY) - oldY
                val unConsumedY = deltaY - scrolledDeltaY
                if (childHelper.dispatchNestedScroll(0, scrolledDeltaY, 0, unConsumedY, scrollConsumed)) {
                    lastMotionY -= scrollConsumed[1]
                    currentMotionEvent.offsetLocation(0f, scrollConsumed[1].toFloat())
                    nestedYOffset += scrollConsumed[1]
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> childHelper.stopNestedScroll()
        }
        currentMotionEvent.recycle()
        // The original event goes on to HeloWebXWebView, which keeps its parent-disallow handling
        // and error reporting.
        return super.onTouchEvent(ev)
    }

    init {
        // The helper dispatches nothing until nested scrolling is enabled.
        childHelper.setNestedScrollingEnabled(true)
    }
}
