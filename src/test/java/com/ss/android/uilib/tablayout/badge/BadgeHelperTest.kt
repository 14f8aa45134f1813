/*
 * Calls setBadgeCountWithColor on a text view held in a RelativeLayout, first with a count of 42
 * and then 0. It checks the shown text, and that clearing leaves the badge's width equal to its
 * height.
 */
package com.ss.android.uilib.tablayout.badge

import android.graphics.Color
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A coloured count badge shows its count, and a count of zero takes the old one away. */
@RunWith(RobolectricTestRunner::class)
class BadgeHelperTest {
    @Test
    fun colouredBadgeShowsCountAndClearsAtZero() {
        val context = RuntimeEnvironment.getApplication()
        val badge = AppCompatTextView(context)
        // The RelativeLayout parent gives the badge layout params that the last assertion reads
        // back.
        RelativeLayout(context).addView(badge, RelativeLayout.LayoutParams(0, 0))

        BadgeHelper.setBadgeCountWithColor(badge, 42, Color.RED, false)
        // A count of 42 is drawn as "42+" here.
        assertEquals("42+", badge.text.toString())

        BadgeHelper.setBadgeCountWithColor(badge, 0, Color.RED, false)
        assertEquals("", badge.text.toString())
        // After a count of zero, the width equals the height.
        assertEquals(badge.layoutParams.height, badge.layoutParams.width)
    }
}
