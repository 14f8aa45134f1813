package com.bytedance.i18n.discover.impl.util

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.widget.ImageView
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout

/**
 * Blends the tab texts and the back button between the two looks of the discover page while a
 * swipe goes on: white over an immersive page, dark over the others.
 */
object TabStyleAnimator {
    private const val IMMERSIVE_COLOR = Color.WHITE
    private const val NORMAL_COLOR = 0xFF222222.toInt()
    private val evaluator = ArgbEvaluator()

    /** [offset] is the fraction of the way from page [lastIndex] to page [offsetIndex]. */
    fun updateTabStyle(
        lastIndex: Int,
        offsetIndex: Int,
        lastPage: Boolean,
        offsetPage: Boolean,
        offset: Float,
        tabLayout: SlidingViewPager2TabLayout,
        backButton: ImageView
    ) {
        if (lastIndex == offsetIndex || lastPage == offsetPage) {
            return
        }
        val from = if (lastPage) IMMERSIVE_COLOR else NORMAL_COLOR
        val to = if (offsetPage) IMMERSIVE_COLOR else NORMAL_COLOR
        val color = evaluator.evaluate(offset.coerceIn(0f, 1f), from, to) as Int
        tabLayout.setTabTextColors(color, Color.argb(0xB3, Color.red(color), Color.green(color), Color.blue(color)))
        backButton.setColorFilter(color)
    }
}
