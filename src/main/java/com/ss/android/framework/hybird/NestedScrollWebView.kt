/*
 * Makes a WebView act as a nested-scrolling child. On ACTION_DOWN it starts vertical nested
 * scrolling. On each move it offers the finger delta to the parent first, then reports how much of
 * the rest its own scrollY could take, and it stops on up, cancel or a second pointer. Every
 * non-null event still goes on to the WebView's own touch handling afterwards, so the page keeps
 * scrolling itself.
 */
package com.ss.android.framework.hybird

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

class NestedScrollWebView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = android.R.attr.webViewStyle) :
    SSWebView(context, attrs, defStyle), NestedScrollingChild {
    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * The y of the previous event, shifted by whatever the parent took, so that the next move's
     * delta is measured from it.
     */
    private var lastMotionY = 0
    private var totalOffsetY = 0
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)

    init {
        childHelper.isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        val offsetEvent = MotionEvent.obtain(event)
        val y = event.y.toInt()

        when (event.actionMasked) {
            // A second finger ends the nested scroll just as cancel does, and no new one starts
            // until the next ACTION_DOWN.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                childHelper.stopNestedScroll()
            }
            MotionEvent.ACTION_DOWN -> {
                totalOffsetY = 0
                lastMotionY = y
                childHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_UP -> {
                childHelper.stopNestedScroll()
            }
            MotionEvent.ACTION_MOVE -> {
                // This is positive when the finger moves up: a last y of 500 and a current y of
                // 480 give a deltaY of 20.
                var deltaY = lastMotionY - y

                //parent先于child, child消耗多少给parent, 并通过dy返回给本地同样消耗了多少
                if (childHelper.dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1]
                    offsetEvent.offsetLocation(0f, scrollConsumed[1].toFloat())
                    totalOffsetY += scrollConsumed[1]
                }

                lastMotionY = y - scrollConsumed[1]
                val oldY = scrollY
                // Content cannot scroll above the top. At scrollY 0 with a deltaY of -30,
                // newScrollY stays 0, dyConsumed is 0 and the whole -30 goes to the parent as
                // unconsumed.
                val newScrollY = Math.max(0, oldY + deltaY)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = deltaY - dyConsumed

                //parent拿来child给出的dy, unused后面会给出
                if (childHelper.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastMotionY -= scrollConsumed[1]
                    offsetEvent.offsetLocation(0f, scrollConsumed[1].toFloat())
                    totalOffsetY += scrollConsumed[1]
                }
            }
        }
        offsetEvent.recycle()
        return super.onTouchEvent(event)
    }
}
