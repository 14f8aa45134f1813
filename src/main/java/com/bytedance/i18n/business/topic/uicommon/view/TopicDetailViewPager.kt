/*
 * Lets this pager coordinate with an enclosing sliding pane found by PagerLayoutFinder. Before
 * each touch is dispatched, swipe-back on that pane is blocked except on page 0. Once the pager
 * intercepts a gesture, swipe-back is switched back on.
 */
package com.bytedance.i18n.business.topic.uicommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.bytedance.i18n.business.topic.uicommon.view.banner.PagerLayoutFinder
import com.ss.android.uilib.base.SSViewPager

class TopicDetailViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SSViewPager(context, attrs) {
    private val pagerLayoutFinder = PagerLayoutFinder()
    /**
     * Holds the result of the latest onInterceptTouchEvent. dispatchTouchEvent reads it before
     * super runs, so it reflects an earlier event.
     */
    private var intercepted = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val intercept = super.onInterceptTouchEvent(ev)
        intercepted = intercept
        if (intercept) {
            pagerLayoutFinder.findSlidingPane(this)?.setProhibitSideslip(false)
        }
        return intercept
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The sliding pane may only swipe back while the first page is shown
        val capture = currentItem == 0
        if (!intercepted) {
            pagerLayoutFinder.findSlidingPane(this)?.setProhibitSideslip(!capture)
        }
        return super.dispatchTouchEvent(ev)
    }
}
