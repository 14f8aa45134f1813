/*
 * Starts the main activity and finds the home tab fragment one level down among its fragments'
 * children. The tests check the tab strip, the pager page it opens on, and which feed fragment is
 * resumed. A page is identified as the single resumed child fragment, because the pager keeps
 * every page other than the current one below the resumed state. The third test finishes the
 * activity and checks that the home tab is no longer added.
 */
package com.ss.android.buzz.home

import androidx.viewpager2.widget.ViewPager2
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** The main screen's home tab lays out its category tabs and opens on the Popular feed. */
@RunWith(RobolectricTestRunner::class)
class BuzzHomeTabFragmentTest {
    @Test
    fun homeTabShowsTheCategoriesAndOpensOnPopular() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Idling runs the fragment and pager work posted during setup, so the home tab and its
        // first page exist when they are looked up.
        ShadowLooper.idleMainLooper()

        // single() fails the test if the home tab is missing or appears more than once.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val tabs = home.requireView().findViewById<SlidingViewPager2TabLayout>(R.id.view_pager_tabs)
        // Titles are read by tab index, so this also fixes their order: Following at 0 and Popular
        // at 1.
        assertEquals(listOf("Following", "Popular"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        val pager = home.requireView().findViewById<ViewPager2>(R.id.viewPager2)
        // Index 1 is Popular, by the order checked above.
        assertEquals(1, pager.currentItem)
        val page = home.childFragmentManager.fragments.single { it.isResumed }
        assertTrue(page is PopularFeedFragment)
        assertEquals("391", page.requireArguments().getString("CATEGORY_NAME"))
    }

    @Test
    fun followingTabOpensTheFollowFeed() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()

        // Moving the pager to index 0 selects Following. The idle lets the pager change which page
        // is resumed.
        home.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem = 0
        ShadowLooper.idleMainLooper()

        val page = home.childFragmentManager.fragments.single { it.isResumed }
        assertTrue(page is FeedFragment)
        assertEquals("72", page.requireArguments().getString("CATEGORY_NAME"))
    }

    @Test
    fun finishingTheMainScreenDestroysTheHomeTab() {
        val controller = Robolectric.buildActivity(BuzzMainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val home = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()

        // Driving the controller through pause, stop and destroy finishes the activity, and its
        // fragments must be removed along with it.
        controller.pause().stop().destroy()

        assertTrue(controller.get().isDestroyed)
        assertFalse(home.isAdded)
    }
}
