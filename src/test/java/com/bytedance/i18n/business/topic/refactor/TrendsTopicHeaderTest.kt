/*
 * Serves a per-test topic info body from a local server, opens topic 7 and takes the view of the
 * trends header fragment from the page's child fragments. header pumps the main looper until the
 * page's name view has text. find searches a view tree for the first view of a class. The two
 * tests differ in show_follow, 1 or 0, and check the shown name and whether a follow button shows.
 */
package com.bytedance.i18n.business.topic.refactor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicHeaderFragment
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.uilib.helobutton.HeloButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The trends topic header shows the name of the topic that the server serves, and its follow button. */
@RunWith(RobolectricTestRunner::class)
class TrendsTopicHeaderTest {
    private lateinit var server: LocalServer
    private var answer = ""

    @Before
    fun startServer() {
        // The handler reads answer when a request arrives, so a value set before header() is what
        // gets served.
        server = LocalServer().answer("/topic/info_v2") { answer }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Depth-first search that checks the view itself before its children; it returns null when
     * nothing matches.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        // asSequence stops at the first child subtree that holds a match.
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(type) }.firstOrNull()
        else -> null
    }

    /** The header that the page of topic 7 attaches, bound to the topic that the page loaded. */
    private fun header(): View {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("tag_helo_topic_detail_fragment")!!
        // Up to 100 rounds of idling and a 50 ms sleep, about five seconds; the page's view may
        // still be null in early rounds.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.view?.findViewById<TextView>(R.id.trends_topic_name0)?.text?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        val header = page.childFragmentManager.findFragmentByTag(TopicPageLoader.TAG_DETAIL_HEADER_FRAGMENT)
        // The cast fails the test when the tag holds another fragment or nothing.
        return (header as TrendsTopicHeaderFragment).requireView()
    }

    @Test
    fun theHeaderShowsTheServedNameAndAFollowButton() {
        answer = "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":3,\"status\":1,\"show_follow\":1," +
            "\"is_followed\":false,\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        val view = header()
        assertEquals("#cats", view.findViewById<TextView>(R.id.trends_topic_name0).text.toString())
        val follow = view.find(HeloButton::class.java)
        assertNotNull(follow)
        // With is_followed false, the button's text must equal the string resource bh8.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bh8),
            follow!!.findViewById<TextView>(R.id.helo_btn_txt).text.toString())
    }

    @Test
    fun aTopicWithoutFollowShowsNoFollowButton() {
        answer = "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"dogs\",\"topic_type\":3,\"status\":1,\"show_follow\":0," +
            "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        val view = header()
        assertEquals("#dogs", view.findViewById<TextView>(R.id.trends_topic_name0).text.toString())
        // A button may exist but be hidden; only a shown one fails the check.
        assertEquals(null, view.find(HeloButton::class.java)?.takeIf { it.isShown })
    }
}
