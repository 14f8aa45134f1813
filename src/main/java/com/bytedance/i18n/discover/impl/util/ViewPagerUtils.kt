package com.bytedance.i18n.discover.impl.util

import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /**
     * The page that a swipe heads to. ViewPager2 reports the page left of the finger as position:
     * below the current item the swipe goes back to it, else on to the page after it.
     */
    fun getScrollTargetIndex(viewPager: ViewPager2, position: Int): Int =
        if (position < viewPager.currentItem) position else position + 1
}
