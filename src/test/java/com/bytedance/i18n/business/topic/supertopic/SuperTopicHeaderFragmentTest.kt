/*
 * Serves a fixed topic-info answer from a local server, opens the super topic detail screen for
 * topic 7, and polls until the header fragment shows a name, then checks the header's type, layout
 * and text. The server is started before each test and stopped after it. The header is looked up
 * by tag in the child fragment manager of the detail page fragment, which is found by its own tag
 * in the activity.
 */
package com.bytedance.i18n.business.topic.supertopic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A normal topic (type 0) that the server serves opens with the super topic header, which shows its name. */
@RunWith(RobolectricTestRunner::class)
class SuperTopicHeaderFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Every request to this path gets the same body: topic 7, named cats, with one stream tab.
        server = LocalServer().answer("/topic/info_v2") {
            "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":0,\"status\":1," +
                "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aNormalTopicShowsTheSuperTopicHeader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("tag_helo_topic_detail_fragment")!!
        var header: View? = null
        // Each round drains the main looper, checks for a non-empty name and sleeps 50 ms, giving
        // up after 100 rounds; the asserts after the loop then see the last state reached.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            header = page.childFragmentManager.findFragmentByTag(TopicPageLoader.TAG_DETAIL_HEADER_FRAGMENT)?.view
            if (header?.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        assertTrue(page.childFragmentManager.findFragmentByTag(TopicPageLoader.TAG_DETAIL_HEADER_FRAGMENT) is SuperTopicHeaderFragment)
        // header!! fails the test if the header fragment never had a view.
        assertNotNull(header!!.findViewById<View>(R.id.topic_header_normal_layout))
        // The served name cats is shown with a leading hash sign.
        assertEquals("#cats", header.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
