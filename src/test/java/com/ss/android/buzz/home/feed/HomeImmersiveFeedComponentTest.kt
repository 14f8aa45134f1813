/*
 * Hosts an ImmersiveFeedFragment directly in a bare FragmentActivity, while a LocalServer answers
 * stream requests with an empty successful page and notes the feed_type query parameter of each
 * one. After the fragment is committed, the test waits up to twenty seconds for the inner feed
 * fragment to publish card data. It then checks that the request asked for feed type 22 and that
 * the page state layout is gone.
 */
package com.ss.android.buzz.home.feed

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.viewpager2.ImmersiveFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

/**
 * The home tab's full-screen page asks for the home immersive feed (feed_type 22), and once the
 * feed has loaded online it shows the feed rather than its error page.
 */
@RunWith(RobolectricTestRunner::class)
class HomeImmersiveFeedComponentTest {
    /**
     * Nullable so that the After method stops a server only when the test started one.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun theHomeImmersiveFeedAsksForItsTypeAndShowsOnceLoaded() {
        var feedType: String? = null
        // Written on the server's thread and read after the wait, so it holds whatever the latest
        // request carried.
        server = LocalServer().answer("/stream") { exchange ->
            feedType = Uri.parse(exchange.requestURI.toString()).getQueryParameter("feed_type")
            "{\"message\":\"success\",\"data\":{\"items\":[],\"has_more\":false}}"
        }.start()
        goOnline()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ImmersiveFeedFragment()
        // commitNow attaches the page at once, so after the looper is drained its
        // immersiveFragment can be read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val feed = page.immersiveFragment as FeedFragment
        val deadline = System.currentTimeMillis() + 20_000
        while (feed.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals("22", feedType)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.page_state_layout).visibility)
    }
}
