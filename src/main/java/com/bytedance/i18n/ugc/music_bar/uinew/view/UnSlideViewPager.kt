package com.bytedance.i18n.ugc.music_bar.uinew.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ss.android.uilib.viewpager.ViewPagerFixed

// Ignores all touch input, so pages can only be switched from code.
class UnSlideViewPager(context: Context, attrs: AttributeSet?) : ViewPagerFixed(context, attrs) {
    /**
     * Returning false here and in onTouchEvent means the pager never steals or consumes a swipe,
     * so child views still get touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
