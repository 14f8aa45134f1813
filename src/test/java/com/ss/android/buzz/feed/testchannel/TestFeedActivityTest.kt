/*
 * Opens TestFeedActivity against a local server and checks what the Popular test fragment asks for
 * and what it keeps. The server records the query string of the stream request and serves one card
 * with group id 7. The test waits for the fragment's card list data. It then checks the category
 * and category parameter in the query, and that the feed's article models hold only that one post.
 */
package com.ss.android.buzz.feed.testchannel

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer

/** The test channel screen opens the Popular feed of every card kind and shows what the server serves. */
@RunWith(RobolectricTestRunner::class)
class TestFeedActivityTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun theTestChannelLoadsThePopularFeedOfAllCards() {
        // Stays empty if no stream request arrives, so the query assert fails in that case.
        var asked = ""
        server = LocalServer().answer("/stream") { exchange ->
            asked = exchange.requestURI.query.orEmpty()
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":7,\"item_id\":7,\"title\":\"A test post\"}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(TestFeedActivity::class.java).setup().get()
        // single fails unless exactly one PopularFeedTestFragment is attached after setup.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PopularFeedTestFragment>().single()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to twenty seconds, idling the main looper each round, until the list data
        // is set.
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue(asked.contains("category=391") && asked.contains("category_parameter=all_cards"))
        // Only article card models are compared, so other entries in feedModel do not affect the
        // check.
        assertEquals(listOf(7L), page.feedModel.filterIsInstance<BaseArticleCardModel>().map { it.groupId })
    }
}
