/*
 * Hosts the video tab fragment in a bare activity, with its category and title passed as
 * arguments, and finds the feed it adds as a child under BuzzMainVideoFragment.TAG. The first test
 * checks the feed's category and the title bar text. The second test recreates the activity and
 * checks that the restored tab holds exactly one child feed.
 */
package com.ss.android.buzz.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.feed.framework.FeedFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** The main page's video tab shows the configurable feed of its category under its title. */
@RunWith(RobolectricTestRunner::class)
class ConfigurableFeedFragmentProviderTest {
    @Test
    fun theVideoTabShowsTheFeedOfItsCategory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = BuzzMainVideoFragment().apply {
            arguments = bundleOf("video_fragment_category" to "638", "video_fragment_title" to "Videos")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Idling runs anything posted to the main looper while the tab was added, before its
        // children and views are read.
        ShadowLooper.idleMainLooper()

        val feed = tab.childFragmentManager.findFragmentByTag(BuzzMainVideoFragment.TAG) as FeedFragment
        assertEquals("638", feed.feedParams.category)
        assertEquals("Videos", tab.requireView().findViewById<android.widget.TextView>(R.id.title_bar).text.toString())
    }

    @Test
    fun recreatingThePageKeepsOneFeedInTheVideoTab() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = BuzzMainVideoFragment().apply { arguments = bundleOf("video_fragment_category" to "638") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "tab").commitNow()

        // Recreation restores the tab and its child fragments from saved state. The count below
        // fails if the restored tab also adds a fresh feed on top of the restored one.
        controller.recreate()
        ShadowLooper.idleMainLooper()

        // After recreation the earlier tab reference belongs to the destroyed activity, so the
        // restored tab is looked up again by its "tab" tag.
        val restored = controller.get().supportFragmentManager.findFragmentByTag("tab") as BuzzMainVideoFragment
        assertEquals(1, restored.childFragmentManager.fragments.count { it.tag == BuzzMainVideoFragment.TAG })
    }
}
