/*
 * Opens the page of topic 7 against a local server that serves one fixed topic named cats. The
 * tests then check what the page attaches and what two calls of the registered topic fragment
 * provider start. openTopic launches the activity and pumps the main looper until the header's
 * name view has text, so each test acts on a loaded page. The posting test reads the next started
 * activity from the activity's shadow, and the sharing test reads the latest dialog from the
 * dialog shadow.
 */
package com.bytedance.i18n.business.topic.general

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.bytedance.i18n.business.topic.general.impl.TopicGeneralFragment
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.detailaction.ActionPosition
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.framework.statistic.params.EventParamHelper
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
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** Opening a topic attaches the topic's own fragment under the page, with the header of the served topic. */
@RunWith(RobolectricTestRunner::class)
class TopicGeneralPageTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Every info request gets the same body with one Hot tab, so all three tests see the same
        // topic.
        server = LocalServer().answer("/topic/info_v2") {
            "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":3,\"status\":1," +
                "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The page of topic 7, once its header shows the topic's name (up to five seconds). */
    private fun openTopic(): SuperTopicDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        // Up to 100 rounds of idling and a 50 ms sleep. When the header never fills, the loop
        // gives up quietly and the tests' own checks fail.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The safe calls keep the loop going while the name view is absent or still empty.
            if (activity.findViewById<TextView>(R.id.trends_topic_name0)?.text?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun openingATopicAttachesItsFragmentAndHeader() {
        val activity = openTopic()
        // Looked up on the activity's own fragment manager, so the fragment must be attached there
        // and not under a child manager.
        val general = activity.supportFragmentManager.findFragmentByTag(TopicPageLoader.TAG_GENERALS_FRAGMENT)
        assertTrue(general is TopicGeneralFragment)
        assertNotNull(general!!.view)
        // The served name cats shows with a leading #.
        assertEquals("#cats", activity.findViewById<TextView>(R.id.trends_topic_name0)!!.text.toString())
    }

    @Test
    fun postingFromATopicOpensThePublishPage() {
        val activity = openTopic()
        // Built for the POPULAR channel and topic id "7", the same topic as the open page.
        val params = TopicUgcStartParams.TopicUgcStartParamsBuilder()
            .build("topic_detail_fab", null, UploadDoneEvent.UploadDoneSendChannel.POPULAR, "7")
        ClassRegistry.require(TopicFragmentProvider::class.java).openUgcTopic(activity, EventParamHelper(null, "test"), params)
        shadowOf(Looper.getMainLooper()).idle()
        // Under Robolectric the shadow only records the started intent; a null component fails the
        // match.
        assertEquals(UgcPublishActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun sharingATopicShowsTheShareDialog() {
        val activity = openTopic()
        // Asks for the share of the open page's topic; idling lets the dialog show before the
        // latest one is read.
        ClassRegistry.require(TopicFragmentProvider::class.java).openTopic(activity, null, ActionPosition("topic_detail_page", 1))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ArticleShareDialog && dialog.isShowing)
    }
}
