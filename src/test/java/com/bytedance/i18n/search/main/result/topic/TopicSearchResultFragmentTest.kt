/*
 * Checks that the topic tab of the result page lists the topics a search returns. The local server
 * returns one topic, "Cricket", only when a request's raw query contains search_tab=forum, and an
 * empty list otherwise. The test searches "cricket" from the bar and moves the pager to index 2.
 * It then polls until the topic tab has a view whose list shows a first row.
 */
package com.bytedance.i18n.search.main.result.topic

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TopicSearchResultFragmentTest {
    /**
     * Started before the test and stopped after it; because it checks the tab, the other tabs'
     * requests find nothing.
     */
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Only a request for the topic tab gets topics back.
        server = LocalServer().answer("/general/search_v2") { exchange ->
            val topics = if ("search_tab=forum" in exchange.requestURI.rawQuery) "[{\"forum\":{\"id\":9,\"name\":\"Cricket\"}}]" else "[]"
            "{\"message\":\"success\",\"search_id\":5,\"offset\":20,\"has_more\":false,\"items\":$topics}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theTopicTabListsTheTopicsThatTheSearchFinds() {
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 0).withParam("from", "").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Lets the activity attach its first fragments before the search bar is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        box.setText("cricket")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the work posted by the search action so the result fragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The test expects the page at index 2 to be the topic tab.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        val result = (activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment)
            .childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name)!!
        var first: TextView? = null
        // Up to 50 rounds of 200 ms looper time plus 20 ms real sleep, waiting for the tab to be
        // created and its request to be answered.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val tab = result.childFragmentManager.fragments.firstOrNull { it is TopicSearchResultFragment && it.view != null }
            // Only a first row that is itself a TextView counts; any other view leaves `first`
            // null and the loop continues.
            first = tab?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0) as? TextView
            if (first != null) break
            Thread.sleep(20)
        }

        // "Cricket" is the topic name served for the forum tab, with the capital from the reply
        // rather than the typed "cricket".
        assertEquals("Cricket", first!!.text.toString())
    }
}
