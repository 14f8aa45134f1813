package com.ss.android.buzz.util

import androidx.viewpager2.widget.ViewPager2
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator

/**
 * Colour blending for tabs and themes that follow a pager's scroll.
 */
object ColorEvaluatorUtil {

    /** The colour [fraction] of the way from [startColor] to [endColor]. */
    fun evaluateColor(evaluator: ArgbEvaluator, fraction: Float, startColor: Int, endColor: Int): Int {
        return evaluator.evaluate(fraction.coerceIn(0f, 1f), startColor, endColor) as Int
    }

    /**
     * The page a scroll heads to. onPageScrolled reports the left page of the two on screen, so a
     * scroll from the current page goes to the next one, and any other to the reported one.
     */
    fun getTargetPosition(viewPager: ViewPager2, position: Int): Int {
        return if (viewPager.currentItem == position) position + 1 else position
    }
}
