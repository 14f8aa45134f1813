package com.ss.android.uilib.base

import androidx.viewpager2.widget.ViewPager2

/** A page of a pager, by its position. */
class PageInfo(val position: Int)

/**
 * A pager callback that also reports the page a scroll is bringing in: the one right of the
 * settled page when the pager moves right, the one left of it when it moves left.
 */
abstract class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
    private var settledPosition = -1

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        if (positionOffset == 0f) {
            settledPosition = position
            return
        }
        val target = if (position < settledPosition) position else position + 1
        onTargetPageScrolled(position, positionOffset, positionOffsetPixels, PageInfo(target))
    }

    open fun onTargetPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, page: PageInfo?) {}
}
