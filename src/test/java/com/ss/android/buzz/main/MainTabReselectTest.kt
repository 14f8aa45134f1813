/*
 * Opens the main activity and finds the home tab in the main fragment's bottom bar. It taps that
 * tab while it is already selected, then reads the published id from the activity's main view
 * model.
 */
package com.ss.android.buzz.main

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A tap on the selected bottom tab hands its id to the main page's state, which its pages follow to refresh. */
@RunWith(RobolectricTestRunner::class)
class MainTabReselectTest {
    @Test
    fun tappingTheSelectedHomeTabAgainPublishesItsId() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Runs the posted fragment work, so the main fragment and its views exist before the
        // lookups.
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        val bar = main.requireView().findViewById<FeedTabLayout>(R.id.bottom_tab)
        // Walks tab indexes up from 0 and stops at the first tab whose tag's tabId equals the home
        // id.
        val homeTab = generateSequence(0) { it + 1 }.map { bar.getTabAt(it) }
            .first { it.tag.tabId == BuzzMainFragment.homeTabId }

        bar.onClick(homeTab.customView)

        val state = ViewModelProvider(activity).get(MainViewModel::class.java)
        // The tapped tab's id is published in the field named unreadCount.
        assertEquals(BuzzMainFragment.homeTabId, state.unreadCount.value)
    }
}
