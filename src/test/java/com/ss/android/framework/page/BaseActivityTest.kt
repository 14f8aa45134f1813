package com.ss.android.framework.page

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A page on the app's base activity opens with its title bar: the title shows, and back closes it. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    class Page : BaseActivity()

    @Test
    fun thePageShowsItsTitleAndBackClosesIt() {
        val controller = Robolectric.buildActivity(Page::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        activity.title = "Blocked accounts"
        assertEquals("Blocked accounts", activity.findViewById<TextView>(R.id.title).text.toString())

        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
