package com.ss.android.football.popup

import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

/** A page whose feeds may show the football popup: the popup points at the page's tab strip. */
interface PopupHost {
    fun getTabLayout(): SlidingViewPager2TabLayout
}
