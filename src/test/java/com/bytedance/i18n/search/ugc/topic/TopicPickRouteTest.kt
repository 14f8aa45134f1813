/*
 * Follows the post editor's topic route through the search screen. Style 1 from a post must open
 * the topic home page inside the search page, and a search typed into the bar must bring in the
 * topic result page that lists what the server suggests. The local server answers the suggestion
 * path with one topic named cats whatever the query. Because the answer comes from another thread,
 * the test alternates main looper advances with short sleeps until a row appears.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.i18n.search.ugc.topic.home.TopicHomeFragment
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.view.TopicItemView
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
import java.time.Duration
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TopicPickRouteTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer().answer("/sug_word/search") {
            "{\"message\":\"success\",\"data\":[{\"topic\":{\"id\":7,\"name\":\"cats\"},\"word\":\"cats\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun thePostEditorsTopicRouteOpensTheTopicPickerAndListsTheTopicsFound() {
        // Style 1 is what the post editor's topic section sends.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 1).withParam("from", "post").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The search page sits in the activity's container and has its own child container, which
        // holds the topic home page before any search.
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment
        assertTrue(page.childFragmentManager.findFragmentById(R.id.container) is TopicHomeFragment)

        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        // The text is submitted through the editor action with IME_ACTION_SEARCH, as the
        // keyboard's search key would.
        box.setText("cat")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var row: BuzzTopicPickListDataItemView? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The child container is looked up again each round because the result page may take
            // the home page's place in any round; until it does, the cast yields null.
            val result = page.childFragmentManager.findFragmentById(R.id.container) as? TopicSearchFragment
            row = result?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0) as? BuzzTopicPickListDataItemView
            if (row != null) break
            Thread.sleep(20)
        }

        // The served topic cats appears with a leading #, although the typed text was cat.
        assertEquals("#cats", row!!.findViewById<TopicItemView>(R.id.topic_item).topicTitleView!!.text.toString())
    }
}
