package com.bytedance.i18n.search.search.main.result.feed

import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzAllSearchFeedFragment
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
class AllSearchFeedTest {
    private lateinit var server: LocalServer
    private val generalQueries = mutableListOf<Uri>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/general/search_v2") { exchange ->
            val uri = Uri.parse(exchange.requestURI.toString())
            if (uri.getQueryParameter("search_tab") == "general") synchronized(generalQueries) { generalQueries += uri }
            "{\"message\":\"success\",\"search_id\":9,\"offset\":20,\"has_more\":false,\"items\":[" +
                "{\"list_style\":63,\"group_id\":201,\"item_id\":201,\"title\":\"A cat post\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aSearchOpensTheResultPageAndItsAllTabShowsThePostsThatTheSearchFinds() {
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
        var posts = emptyList<BaseArticleCardModel>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val tab = result!!.childFragmentManager.fragments.filterIsInstance<BuzzAllSearchFeedFragment>().firstOrNull()
            posts = tab?.feedViewModel?.cardListData?.value?.cardModels?.filterIsInstance<BaseArticleCardModel>().orEmpty()
            if (posts.isNotEmpty()) break
            Thread.sleep(20)
        }

        assertEquals(listOf(201L), posts.map { it.groupId })
        val query = synchronized(generalQueries) { generalQueries.first() }
        assertEquals("cats", query.getQueryParameter("keyword"))
        assertEquals("0", query.getQueryParameter("offset"))
    }
}
