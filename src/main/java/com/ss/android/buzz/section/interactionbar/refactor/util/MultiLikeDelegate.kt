/*
 * Turns touches on an anchor view group into either a click or a long-press MultiLikePopup. A down
 * event resets the gesture state and starts a UI-dispatcher coroutine that waits the system
 * long-press timeout before showing the popup; moving past touchSlop, lifting or cancelPress stops
 * that wait. While the popup is open, moves go to it as selection updates, and the host activity's
 * slide-to-close stays off until up or cancel. setMode and setReplaceDiggResource affect only
 * popups built after they are called.
 */
package com.ss.android.buzz.section.interactionbar.refactor.util

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.multilike.MultiLikePopup
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class MultiLikeDelegate(view: ViewGroup) {
    private var replaceDiggResource: ReplaceDiggResource? = null
    /**
     * Set only when the long-press timer fires; read on up.
     */
    private var popupRequested: Boolean = false
    private var isScrolling: Boolean = false
    private var downX: Int = 0
    private var downY: Int = 0
    private var isLongPressing: Boolean = false
    private var lastX: Int = 0
    private var lastY: Int = 0
    private var popup: MultiLikePopup? = null
    /**
     * The popup opens only while this is 0.
     */
    private var mode: Int = 0
    private val anchorView: ViewGroup = view
    private val context: Context = view.context
    /**
     * Replaced on every down because a cancelled parent job would cancel the new coroutine at
     * once.
     */
    private var job: CompletableJob = Job()
    /**
     * Pixels from the down point; popupSlop is measured from the last forwarded point instead.
     */
    private val touchSlop: Int = 10
    private val popupSlop: Int = 6

    fun attachTouchListener() {
        val activity = context as? BuzzAbsSlideCloseActivity
        anchorView.setOnTouchListener(View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    popupRequested = false
                    downX = event.x.toInt()
                    downY = event.y.toInt()
                    lastX = downX
                    lastY = downY
                    isScrolling = false
                    isLongPressing = false
                    job = Job()
                    // Shows the popup once the press has lasted as long as a long press.
                    CoroutineScope(ThreadPools.uiDispatcher() + job).launch {
                        delay(ViewConfiguration.getLongPressTimeout().toLong())
                        isLongPressing = true
                        popupRequested = true
                        showPopup()
                        activity?.setSlideCloseEnabled(false)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Once a short press has become a scroll, later moves are reported as
                    // unhandled.
                    if (isScrolling && !isLongPressing) {
                        return@OnTouchListener false
                    }
                    // Updates are throttled: from a last point of (100,50), a move to (104,57) is
                    // forwarded because 7 > 6.
                    if (isLongPressing && (abs(lastX - event.x.toInt()) > popupSlop || abs(lastY - event.y.toInt()) > popupSlop)) {
                        popup?.updateSelection(event)
                        lastX = event.x.toInt()
                        lastY = event.y.toInt()
                    }
                    // A down at x=20 moving to x=31 is 11 px away, so the pending long press is
                    // cancelled. This also runs during a long press, and the resulting isScrolling
                    // is passed to the popup on up.
                    if (abs(downX - event.x.toInt()) > touchSlop || abs(downY - event.y.toInt()) > touchSlop) {
                        job.cancel()
                        isScrolling = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    job.cancel()
                    // With the popup open, the release goes to the popup and parent interception
                    // and slide-close come back; otherwise performClick runs, including after a
                    // long press whose popup did not open.
                    if (isLongPressing && popup?.isShowing == true) {
                        if (popup?.hasSelection == true || !popupRequested) {
                            popup?.updateGuideForTouch(event, isScrolling)
                        }
                        anchorView.requestDisallowInterceptTouchEvent(false)
                        activity?.setSlideCloseEnabled(true)
                    } else {
                        if (isLongPressing) {
                            activity?.setSlideCloseEnabled(true)
                        }
                        anchorView.performClick()
                    }
                    // Cleared on both up and cancel so the next down starts clean, including the
                    // popup's selection flag.
                    isScrolling = false
                    isLongPressing = false
                    popup?.hasSelection = false
                }
                // A cancel never clicks; it only undoes long-press side effects.
                MotionEvent.ACTION_CANCEL -> {
                    job.cancel()
                    if (isLongPressing) {
                        anchorView.requestDisallowInterceptTouchEvent(false)
                        activity?.setSlideCloseEnabled(true)
                    }
                    isScrolling = false
                    isLongPressing = false
                    popup?.hasSelection = false
                }
            }
            true
        })
    }

    /**
     * Builds a fresh popup each time, placed from the anchor's on-screen y (location[1]), then
     * asks parents not to intercept so following moves reach this listener.
     */
    fun showPopup() {
        if (!anchorView.isSelected && mode == 0) {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            popup = MultiLikePopup(context, anchorView, replaceDiggResource, location[1]).apply {
                show(anchorView)
            }
            anchorView.requestDisallowInterceptTouchEvent(true)
        }
    }

    /** Drops a press that is waiting to become a long press, so that no popup shows for it. */
    fun cancelPress() {
        job.cancel()
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setReplaceDiggResource(resource: ReplaceDiggResource?) {
        replaceDiggResource = resource
    }
}
