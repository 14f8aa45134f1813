/*
 * Checks a search made from inside a topic. The activity is opened with topic parameters and
 * searches "dogs". The test then checks that the result page is the in-topic variant and that its
 * feed tab holds the one post the server returned. It also checks that the in-topic request
 * carried the word and the topic id. The server handler records only requests for the
 * search_in_topic tab, so other tabs' requests do not affect the assertions.
 */
package com.bytedance.i18n.search.search.intopic

import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.intopic.result.InTopicSearchResultFragment
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzSearchInTopicFeedFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InTopicSearchTest {
    private lateinit var server: LocalServer
    /**
     * Filled on the server's thread and read on the test thread; both sides lock on the list
     * itself.
     */
    private val queries = mutableListOf<Uri>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/general/search_v2") { exchange ->
            val uri = Uri.parse(exchange.requestURI.toString())
            // Only requests for the in-topic tab are recorded.
            if (uri.getQueryParameter("search_tab") == "search_in_topic") synchronized(queries) { queries += uri }
            "{\"message\":\"success\",\"search_id\":9,\"offset\":20,\"has_more\":false,\"items\":[" +
                "{\"list_style\":63,\"group_id\":301,\"item_id\":301,\"title\":\"A dog post in the topic\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aSearchInATopicSendsTheWordAndTheTopicAndShowsTheServedPost() {
        // As the topic page's search entry opens it: style 7, the topic's id as page_id.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 7)
            .withParam("from", "forum").withParam("search_from", "forum").withParam("page_type", 2).withParam("page_id", 42L).b()
        // setup() drives the activity through create, start and resume with the topic intent.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        box.setText("dogs")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the work posted by the search action, so the result fragment has been added.
        shadowOf(Looper.getMainLooper()).idle()

        val result = (activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment)
            .childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name)
        // A search opened with these parameters must show InTopicSearchResultFragment, not the
        // general result page.
        assertTrue(result is InTopicSearchResultFragment)
        var posts = emptyList<BaseArticleCardModel>()
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, while the tab is created
        // and its feed request is answered.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val tab = result!!.childFragmentManager.fragments.filterIsInstance<BuzzSearchInTopicFeedFragment>().firstOrNull()
            // Each safe call yields null until the tab, view model and loaded list all exist;
            // orEmpty turns that null into an empty list, so the loop keeps waiting.
            posts = tab?.feedViewModel?.cardListData?.value?.cardModels?.filterIsInstance<BaseArticleCardModel>().orEmpty()
            if (posts.isNotEmpty()) break
            Thread.sleep(20)
        }

        // group_id 301 is the one post in the reply; exactly one article card must result.
        assertEquals(listOf(301L), posts.map { it.groupId })
        // first() throws if no in-topic request was recorded.
        val query = synchronized(queries) { queries.first() }
        assertEquals("dogs", query.getQueryParameter("keyword"))
        // The page_id passed as the Long 42 arrives as the string "42".
        assertEquals("42", query.getQueryParameter("page_id"))
    }
}
