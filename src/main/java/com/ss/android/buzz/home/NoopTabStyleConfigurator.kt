/*
 * BuzzHomeTabService whose setup methods do nothing, leaving both kinds of tab layout unchanged.
 */
package com.ss.android.buzz.home

import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

class NoopTabStyleConfigurator : BuzzHomeTabService {
    override fun setupTabLayout(tab: SlidingTabLayout) {
    }

    override fun setupViewPager2TabLayout(tab: SlidingViewPager2TabLayout) {
    }
}
