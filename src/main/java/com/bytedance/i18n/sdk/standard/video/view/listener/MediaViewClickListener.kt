package com.bytedance.i18n.sdk.standard.video.view.listener

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Turns the touches on a video view into clicks, repeated taps and drags. In MULTI_CLICK a tap
 * waits CLICK_INTERVAL for a next one: a lone tap is a single click, and each further tap in time
 * is a double click with the count of taps so far. In ONLY_ONE_CLICK every tap is a single click.
 */
class MediaViewClickListener(private val clickType: ClickType, private val listener: ClickListener) : View.OnTouchListener {
    enum class ClickType {
        ONLY_ONE_CLICK,
        MULTI_CLICK
    }

    interface ClickListener {
        fun onSingleClick(motionEvent: MotionEvent)

        fun onDoubleClick(motionEvent: MotionEvent, clickCount: Int)

        fun onScroll(deltaX: Float, deltaY: Float)

        fun onTouchDown(motionEvent: MotionEvent?)

        fun onTouchMove(motionEvent: MotionEvent?)

        fun onTouchUp(motionEvent: MotionEvent?)
    }

    /** The view whose touches are read; its size gives the touch slop. */
    var view: View? = null

    private val handler = Handler(Looper.getMainLooper())
    private var clickCount = 0
    private var lastUpTime = 0L
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var moved = false
    private var pendingClick: Runnable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                listener.onTouchDown(event)
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moved = false
                clickCount = if (event.eventTime - lastUpTime <= CLICK_INTERVAL) clickCount + 1 else 1
            }
            MotionEvent.ACTION_MOVE -> {
                listener.onTouchMove(event)
                val slop = ViewConfiguration.get((view ?: v).context).scaledTouchSlop
                if (moved || Math.abs(event.x - downX) > slop || Math.abs(event.y - downY) > slop) {
                    moved = true
                    listener.onScroll(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                listener.onTouchUp(event)
                if (moved) {
                    clickCount = 0
                } else {
                    onTap(MotionEvent.obtain(event))
                }
                lastUpTime = event.eventTime
            }
            MotionEvent.ACTION_CANCEL -> {
                listener.onTouchUp(event)
                clickCount = 0
            }
        }
        return true
    }

    private fun onTap(event: MotionEvent) {
        pendingClick?.let { handler.removeCallbacks(it) }
        pendingClick = null
        if (clickType == ClickType.ONLY_ONE_CLICK) {
            listener.onSingleClick(event)
        } else if (clickCount >= 2) {
            listener.onDoubleClick(event, clickCount)
        } else {
            pendingClick = Runnable {
                pendingClick = null
                listener.onSingleClick(event)
            }.also { handler.postDelayed(it, CLICK_INTERVAL) }
        }
    }

    companion object {
        const val CLICK_INTERVAL = 300L
    }
}
