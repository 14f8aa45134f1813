package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The app's view pager, the base of its paged screens. */
open class SSViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var interceptType = INTERCEPT_NONE

    /** INTERCEPT_NONE lets the user swipe between the pages; INTERCEPT_ALL keeps them where the code puts them. */
    fun setInterceptType(type: Int) {
        interceptType = type
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        interceptType != INTERCEPT_ALL && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent?): Boolean =
        interceptType != INTERCEPT_ALL && super.onTouchEvent(ev)

    companion object {
        const val INTERCEPT_NONE = 0
        const val INTERCEPT_ALL = 2
    }
}
