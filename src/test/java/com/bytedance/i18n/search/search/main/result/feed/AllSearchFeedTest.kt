/*
 * Checks the All tab of the result page after searching "cats". The server reply holds one post
 * and one item carrying two users. The first test checks that only the post appears as an article
 * card and that the general request asked for offset 0. The second test lays out the tab's list
 * and checks that the person card shows both names and two visible follow buttons. Both tests
 * share a helper that searches and waits for posts; the server handler records only requests for
 * the general tab.
 */
package com.bytedance.i18n.search.search.main.result.feed

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzAllSearchFeedFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import com.ss.android.follow.view.cozy.FollowCozyView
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
class AllSearchFeedTest {
    private lateinit var server: LocalServer
    /**
     * Written on the server's thread and read on the test thread, locked on the list itself on
     * both sides.
     */
    private val generalQueries = mutableListOf<Uri>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/general/search_v2") { exchange ->
            val uri = Uri.parse(exchange.requestURI.toString())
            // Requests for other tabs are answered but not recorded.
            if (uri.getQueryParameter("search_tab") == "general") synchronized(generalQueries) { generalQueries += uri }
            "{\"message\":\"success\",\"search_id\":9,\"offset\":20,\"has_more\":false,\"items\":[" +
                "{\"list_style\":63,\"group_id\":201,\"item_id\":201,\"title\":\"A cat post\"}," +
                "{\"list_style\":501,\"users\":[{\"user_id\":301,\"name\":\"Cat Lover\"},{\"user_id\":302,\"name\":\"Cat Vet\"}]}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Searches "cats" from the search page; returns the result page's All tab once it has loaded posts. */
    private fun allTabAfterSearch(): BuzzAllSearchFeedFragment {
        // Each call builds a new activity, so the two tests share no views.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 0).withParam("from", "").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        box.setText("cats")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()

        val result = (activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment)
            .childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name)
        assertTrue(result is SearchResultFragment)
        var tab: BuzzAllSearchFeedFragment? = null
        var posts = emptyList<BaseArticleCardModel>()
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep; the loop stops only once
        // article cards are present.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tab = result!!.childFragmentManager.fragments.filterIsInstance<BuzzAllSearchFeedFragment>().firstOrNull()
            posts = tab?.feedViewModel?.cardListData?.value?.cardModels?.filterIsInstance<BaseArticleCardModel>().orEmpty()
            if (posts.isNotEmpty()) break
            Thread.sleep(20)
        }

        // `tab!!` fails if the All tab never appeared; the tab may still be returned with no posts
        // if the wait ran out.
        return tab!!
    }

    @Test
    fun aSearchOpensTheResultPageAndItsAllTabShowsThePostsThatTheSearchFinds() {
        // Reads the loaded list again; the assertion expects the users item not to be counted
        // among the article cards.
        val posts = allTabAfterSearch().feedViewModel.cardListData.value!!.cardModels.filterIsInstance<BaseArticleCardModel>()
        assertEquals(listOf(201L), posts.map { it.groupId })
        // a search that an earlier test started may reach this server too
        val query = synchronized(generalQueries) { generalQueries.first { it.getQueryParameter("keyword") == "cats" } }
        // The query is chosen by keyword rather than taken first, and offset 0 shows it asked for
        // the first page.
        assertEquals("0", query.getQueryParameter("offset"))
    }

    @Test
    fun theAllTabShowsTheUsersOfAPersonCardWithAFollowButtonEach() {
        val tab = allTabAfterSearch()
        // `!!` fails the test if the tab's list is not set.
        val list = tab.recyclerView!!
        // A 20,000 px height lets RecyclerView create every row instead of only those in a
        // screen-sized window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // single throws if no row, or more than one row, holds the person card view.
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<View>(R.id.general_search_person_card) != null }

        // findViewsWithText matches text that contains the name, ignoring case; only shown matches
        // are counted, so each name must appear exactly once on screen.
        val names = listOf("Cat Lover", "Cat Vet").map { name ->
            ArrayList<View>().also { card.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown }
        }
        assertEquals(listOf(1, 1), names)
        val follows = ArrayList<View>()
        // Walks the whole view tree below a view depth-first and collects every shown
        // FollowCozyView.
        fun collect(view: View) {
            if (view is FollowCozyView && view.isShown) follows += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(card)
        // Two users give two shown follow buttons.
        assertEquals(2, follows.size)
    }
}
