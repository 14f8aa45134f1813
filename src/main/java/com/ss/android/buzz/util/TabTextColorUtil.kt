package com.ss.android.buzz.util

import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

/**
 * Recolours the titles of the two tabs a pager scroll runs between.
 */
object TabTextColorUtil {

    /**
     * Of the tabs at [currentIndex] and [targetIndex], the right one takes [rightColor] and the left
     * one [leftColor]; an index outside the tab strip is skipped.
     */
    fun updateTabColors(
        tabLayout: SlidingViewPager2TabLayout,
        currentIndex: Int,
        targetIndex: Int,
        rightColor: Int,
        leftColor: Int
    ) {
        val right = maxOf(currentIndex, targetIndex)
        val left = minOf(currentIndex, targetIndex)
        if (right < tabLayout.tabCount) {
            tabLayout.getTitleView(right)?.setTextColor(rightColor)
        }
        if (left >= 0 && left != right) {
            tabLayout.getTitleView(left)?.setTextColor(leftColor)
        }
    }
}
