/*
 * Bound as the BuzzHomeTabService implementation, it styles the classic and ViewPager2 sliding tab
 * layouts the same way: an indicator as wide as the title, the shared IndicatorInterpolator, and
 * setTextBold(2).
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.uilib.indicator.IndicatorInterpolator
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

@ServiceBinding(BuzzHomeTabService::class)
class TabStyleConfigurator : BuzzHomeTabService {
    override fun setupTabLayout(tab: SlidingTabLayout) {
        tab.setIndicatorWidthEqualTitle(true)
        tab.setIndicatorInterpolator(IndicatorInterpolator)
        // Matches the ViewPager2 setup below, so a style change made in one method needs the same
        // change in the other.
        tab.setTextBold(2)
    }

    override fun setupViewPager2TabLayout(tab: SlidingViewPager2TabLayout) {
        tab.setIndicatorWidthEqualTitle(true)
        tab.setIndicatorInterpolator(IndicatorInterpolator)
        tab.setTextBold(2)
    }
}
