package com.ss.android.uilib.tablayout.viewpager2

import androidx.viewpager2.widget.ViewPager2

/** Helpers for the pagers that a sliding tab strip drives. */
object ViewPagerUtils {
    /** Keeps limit pages on each side of the current one created. */
    @JvmStatic
    fun setOffscreenPageLimit(viewPager: ViewPager2, limit: Int) {
        viewPager.offscreenPageLimit = limit
    }
}
