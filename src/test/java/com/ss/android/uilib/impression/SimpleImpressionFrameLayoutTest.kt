/*
 * Records each value the impression listener receives as the layout is attached, laid out, hidden,
 * shown and detached, and checks the whole sequence.
 */
package com.ss.android.uilib.impression

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The layout tells its impression listener when it comes on screen and when it leaves it. */
@RunWith(RobolectricTestRunner::class)
class SimpleImpressionFrameLayoutTest {
    @Test
    fun listenerFollowsShowingAndHiding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SimpleImpressionFrameLayout(activity)
        val seen = mutableListOf<Boolean>()
        layout.setImpressionListener { seen += it }

        activity.setContentView(layout, ViewGroup.LayoutParams(100, 100))
        // Attaching and laying out the layout gives the first true.
        layout.layout(0, 0, 100, 100)
        // Going GONE gives false, and going VISIBLE again gives true.
        layout.visibility = View.GONE
        layout.visibility = View.VISIBLE
        // Replacing the content view detaches the layout, which gives the last false.
        activity.setContentView(View(activity))

        assertEquals(listOf(true, false, true, false), seen)
    }
}
