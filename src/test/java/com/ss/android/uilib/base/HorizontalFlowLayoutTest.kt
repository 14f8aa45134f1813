/*
 * Measures a HorizontalFlowLayout holding five 40x10 children in an exact width of 100 and an
 * unbounded height, first with maxLine 2 and then unlimited, and checks the visible count, the
 * height and where the last child lands.
 */
package com.ss.android.uilib.base

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The flow wraps its children into lines and shows only those that fit in maxLine lines. */
@RunWith(RobolectricTestRunner::class)
class HorizontalFlowLayoutTest {
    @Test
    fun childrenWrapAndTheLineLimitHidesTheRest() {
        val context = RuntimeEnvironment.getApplication()
        val flow = HorizontalFlowLayout(context)
        // Two children fit on a line (80 ≤ 100, while three would need 120), so five children make
        // lines of 2, 2 and 1.
        repeat(5) { flow.addView(View(context), ViewGroup.MarginLayoutParams(40, 10)) }
        val width = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        flow.setMaxLine(2)
        flow.measure(width, height)
        // With two lines kept: 4 children shown and a height of 2 × 10 = 20.
        assertEquals(4, flow.visibleChildCount)
        assertEquals(20, flow.measuredHeight)

        flow.setMaxLine(Int.MAX_VALUE)
        flow.measure(width, height)
        // layout() is needed before left and top of a child can be read.
        flow.layout(0, 0, 100, flow.measuredHeight)
        assertEquals(5, flow.visibleChildCount)
        // Three lines of 10 each give 30.
        assertEquals(30, flow.measuredHeight)
        // The fifth child opens the third line.
        assertEquals(0, flow.getChildAt(4).left)
        assertEquals(20, flow.getChildAt(4).top)
    }
}
