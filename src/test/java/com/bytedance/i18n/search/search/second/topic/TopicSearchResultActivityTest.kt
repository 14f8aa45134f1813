/*
 * Checks that the topic search result screen, opened with a keyword and a source, hosts a style 1
 * result page with a visible title bar and sends one search for that keyword on the topic tab. A
 * local HTTP server answers the search path with a fixed success body and records each raw query
 * string in a blocking queue. The test thread reads that queue with a timeout, because the request
 * arrives on the server's thread rather than the test's.
 */
package com.bytedance.i18n.search.search.second.topic

import android.content.Intent
import android.os.Looper
import android.view.View
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TopicSearchResultActivityTest {
    private lateinit var server: LocalServer
    /**
     * Filled on the server's thread and drained by the test; the blocking poll lets the test wait
     * up to ten seconds for the request instead of racing it.
     */
    private val queries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/general/search_v2") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"search_id\":7,\"offset\":20,\"has_more\":false}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun thePageShowsItsTitleBarAndSearchesTheGivenKeywordAmongTopics() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicSearchResultActivity::class.java)
            .putExtra("keyword", "cats")
            .putExtra("search_from", "trends")
        val activity = Robolectric.buildActivity(TopicSearchResultActivity::class.java, intent).setup().get()
        // Runs the main looper's queued work so the fragment commit and any posted callbacks have
        // finished before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentByTag("fragment") as TopicSearchResultSecondFragment
        assertEquals(1, page.topicStyle)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.title_bar_layout).visibility)
        // Style 1 pages search at once and offer no pull to refresh.
        assertTrue(!page.isSwipeEnabled)

        // Splits the raw query on & and then on the first =, keeping values as sent with no URL
        // decoding; keyword=cats&search_tab=forum yields keyword to cats and search_tab to forum,
        // and a repeated key keeps its last value.
        val sent = queries.poll(10, TimeUnit.SECONDS)!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("cats", sent["keyword"])
        // The topic page's searches go out on the forum tab.
        assertEquals("forum", sent["search_tab"])
        assertEquals("trends", sent["search_from"])
    }
}
