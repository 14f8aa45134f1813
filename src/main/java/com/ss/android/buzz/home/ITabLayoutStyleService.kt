/*
 * TabLayoutStyleService hands each applyStyle call to the BuzzHomeTabService found in
 * ClassRegistry, so the home tab style is defined only there.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

/**
 * Gives a page's tab strip the style of the home tab.
 */
interface ITabLayoutStyleService {
    fun applyStyle(tabLayout: SlidingViewPager2TabLayout)
}

@ServiceBinding(ITabLayoutStyleService::class)
class TabLayoutStyleService : ITabLayoutStyleService {
    /**
     * The service is looked up again on every call and is not kept.
     */
    override fun applyStyle(tabLayout: SlidingViewPager2TabLayout) =
        ClassRegistry.require(BuzzHomeTabService::class.java).setupViewPager2TabLayout(tabLayout)
}
