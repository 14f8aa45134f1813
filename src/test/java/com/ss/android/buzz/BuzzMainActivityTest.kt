package com.ss.android.buzz

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzMainActivityTest {
    @Test
    fun mainScreenOpensOnTheHomeTab() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        assertNotNull(main.requireView().findViewById(R.id.bottom_tab))
        // The home tab is selected first: its feed fragment is the one that is created.
        val home = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.homeTabId.toString())
        assertTrue(home != null && home.isAdded)
        assertEquals(null, main.childFragmentManager.findFragmentByTag(BuzzMainFragment.topicTabId.toString()))
    }
}
