/*
 * Horizontal list that switches the host activity's slide-to-close gesture on and off. It does
 * this only when its context is a BuzzAbsSlideCloseActivity. The gesture is disabled on touch down
 * when the list can still scroll back. It is enabled again when the touch ends or is cancelled.
 */
package com.ss.android.buzz.card.newbieguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.HorizontalRecView

class NewbieGuideHorizontalRecView : HorizontalRecView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val activity = context as? BuzzAbsSlideCloseActivity
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Slide-to-close stays enabled only while the list is at its start
                activity?.setSlideCloseEnabled(!canScrollHorizontally(-1))
            }
            MotionEvent.ACTION_UP -> {
                // Both handlers restore the gesture on UP, so it is enabled even if interception
                // stops being consulted mid-gesture.
                activity?.setSlideCloseEnabled(true)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            // CANCEL is handled only here, so a cancelled drag cannot leave slide-to-close
            // disabled.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (context as? BuzzAbsSlideCloseActivity)?.setSlideCloseEnabled(true)
            }
        }
        return super.dispatchTouchEvent(e)
    }
}
