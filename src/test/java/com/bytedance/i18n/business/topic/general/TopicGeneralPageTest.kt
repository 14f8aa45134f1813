package com.bytedance.i18n.business.topic.general

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.bytedance.i18n.business.topic.general.impl.TopicGeneralFragment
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

/** Opening a topic attaches the topic's own fragment under the page, with the header of the served topic. */
@RunWith(RobolectricTestRunner::class)
class TopicGeneralPageTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer().answer("/topic/info_v2") {
            "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":3,\"status\":1," +
                "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun openingATopicAttachesItsFragmentAndHeader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<TextView>(R.id.trends_topic_name0)?.text?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        val general = activity.supportFragmentManager.findFragmentByTag(TopicPageLoader.TAG_GENERALS_FRAGMENT)
        assertTrue(general is TopicGeneralFragment)
        assertNotNull(general!!.view)
        assertEquals("#cats", activity.findViewById<TextView>(R.id.trends_topic_name0)!!.text.toString())
    }
}
