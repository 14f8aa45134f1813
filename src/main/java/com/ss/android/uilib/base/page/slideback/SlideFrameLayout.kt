/*
 * Intercepts horizontal drags on its first child, moves that child by its translationX to follow
 * the finger and, on release, animates it out or back. onInterceptTouchEvent records the down
 * point and decides whether a drag has begun. Once dragging is set, onTouchEvent receives the rest
 * of the gesture and settle ends it. Progress goes to both the slide listener and the callback as
 * translation over width. State changes go to the slide listener as dragging, then settling, then
 * idle.
 */
package com.ss.android.uilib.base.page.slideback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout
import kotlin.math.abs

/**
 * Holds a page's content and lets the user drag it to the right to close the page: dragged past
 * a third of the width it slides out and the finish listener is told; otherwise it slides back.
 * With edgeOnly, a drag must start at the left edge; a child may prohibit the slide.
 */
open class SlideFrameLayout(context: Context) : PagerEnabledSlidingPaneLayout(context) {

    /** Told when the page has slid out. */
    interface OnSlideFinishListener {
        fun onSlideFinished()
    }

    /**
     * When false, interception is skipped and touches reach the child as usual; SlideBackLayout
     * keeps this in step with its own flag.
     */
    var slideEnabled = true
    var edgeOnly = false
    var finishListener: OnSlideFinishListener? = null
    var slideListener: SlideListener? = null
    var callback: SlideBackLayout.SlideCallback? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Width in pixels of the left strip where a drag must start when edgeOnly is set.
     */
    private val edgeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDGE_DP, resources.displayMetrics)
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once a move qualifies as a swipe; from then on onInterceptTouchEvent returns true and
     * onTouchEvent drives the child. It is cleared on each down and at release.
     */
    private var dragging = false

    private val content: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!slideEnabled || prohibitSideslip || content == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // A move counts only when it goes right past the touch slop and is more than twice
                // as horizontal as vertical. With dx 30 and dy 10, 30 > 20 passes if the slop is
                // under 30. A leftward move never starts a drag.
                if ((!edgeOnly || downX <= edgeSize) && dx > touchSlop && dx > abs(dy) * 2) {
                    dragging = true
                    slideListener?.onSlideStateChanged(STATE_DRAGGING)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val panel = content
        if (!dragging || panel == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Clamped at 0 so the page can't move left of its place.
                panel.translationX = (event.x - downX).coerceAtLeast(0f)
                // A zero width gives an offset of 0 instead of a division by zero.
                val offset = if (width > 0) panel.translationX / width else 0f
                slideListener?.onSlideProgress(panel, offset)
                callback?.onSlide(offset)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Only a release with the page past a third of the width slides it out; a cancel
                // always slides it back. With width 900, a translation of 350 is past 300, so the
                // page goes out.
                settle(panel, event.actionMasked == MotionEvent.ACTION_UP && panel.translationX > width / 3f)
            }
        }
        return true
    }

    private fun settle(panel: View, out: Boolean) {
        slideListener?.onSlideStateChanged(STATE_SETTLING)
        panel.animate().translationX(if (out) width.toFloat() else 0f).setDuration(SETTLE_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clears the listener so a later animation on the same view doesn't run this
                    // end handler again.
                    panel.animate().setListener(null)
                    slideListener?.onSlideStateChanged(STATE_IDLE)
                    slideListener?.onSlideOpened(panel, out)
                    if (out) finishListener?.onSlideFinished()
                }
            }).start()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        private const val EDGE_DP = 24f
        private const val SETTLE_MS = 200L
    }
}
