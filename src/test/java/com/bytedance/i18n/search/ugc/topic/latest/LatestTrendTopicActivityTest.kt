/*
 * Checks that the latest topics screen places its list page in the fragment container, passes the
 * enter_from extra through as an argument, and gives that page a height above zero once it is laid
 * out.
 */
package com.bytedance.i18n.search.ugc.topic.latest

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class LatestTrendTopicActivityTest {
    @Test
    fun theLatestTopicsPageOpensItsListBelowTheTitleWithTheGivenExtras() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), LatestTrendTopicActivity::class.java)
            .putExtra("enter_from", "topic_select")
        val activity = Robolectric.buildActivity(LatestTrendTopicActivity::class.java, intent).setup().get()
        // Idling lets the first layout pass run, so the page's view has its height by the time of
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as LatestTrendTopicFragment
        assertEquals("topic_select", page.requireArguments().getString("enter_from"))
        // The list has the room below the title bar.
        assertTrue(page.requireView().height > 0)
    }
}
