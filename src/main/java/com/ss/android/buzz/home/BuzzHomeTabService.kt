package com.ss.android.buzz.home

import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

/**
 * Gives the tab strips of the app the home tab's style.
 */
interface BuzzHomeTabService {
    fun setupTabLayout(tab: SlidingTabLayout)

    fun setupViewPager2TabLayout(tab: SlidingViewPager2TabLayout)
}
