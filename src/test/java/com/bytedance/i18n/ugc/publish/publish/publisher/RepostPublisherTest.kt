/*
 * Drives the repost publish flow under Robolectric against a local HTTP server and checks the
 * request that reaches it. Setup starts a LocalServer that answers requests under /api/2/ugc/ with
 * a canned success body and records each request's path and body; teardown stops the server. The
 * test asks the registered PublishRouter to open the repost page from a host activity and builds
 * the UgcPublishActivity from the intent the host started. It then types text, taps post and polls
 * until a body arrives, then checks the endpoint and the ids and text in the JSON.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
class RepostPublisherTest {
    private lateinit var server: LocalServer
    /**
     * The server handler writes path and sentBody on its own thread while the test thread polls
     * them, so the volatile marks make those writes visible to the polling loop.
     */
    @Volatile
    private var path: String? = null
    @Volatile
    private var sentBody: String? = null

    @Before
    fun startServer() {
        // Done first so that the publish code under test finds the Robolectric application through
        // AppContextHolder.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // The handler answers under the /api/2/ugc/ prefix and keeps the exact path, so the test
        // can later assert which endpoint was used.
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            path = exchange.requestURI.path
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":31,\"item_id\":32}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    // The publish page of a repost, opened as the repost dialog's "repost with text" opens it.
    @Test
    fun thePublishPageOfARepostSendsTheRepostOfTheQuotedPost() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Its leading 5L and 6L are the values the sent body must carry as root_gid and
        // parent_gid.
        val bundle = UgcRepostBundle(
            5L, 6L, "", emptyList(), "origin", emptyList(), null, emptyList(), "test", "{}", "{}",
            0, 1, "someone", true, true, 5L, "root text", 0
        )
        ClassRegistry.require(PublishRouter::class.java, 412, 2).openRepostPage(
            host, UgcTraceParams(ugcType = UgcType.REPOST, clickBy = "test"), bundle, EventParamHelper(null, "test"), RouterParams()
        )
        // The router only records a start on the host, so the test takes that recorded intent and
        // builds the page from it.
        val page = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Drains posted main-thread work so the page has set up its views before the title is
        // filled in.
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.publish_title_edit).setText("worth a look")

        page.findViewById<View>(R.id.publish_action_post).performClick()
        // Posting finishes off the main thread, so this loop drains the main looper in 10 ms steps
        // until the server has a body or 10 seconds pass; on a timeout, sentBody!! fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (sentBody == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("/api/2/ugc/repost", path)
        val sent = JSONObject(sentBody!!)
        assertEquals(5L, sent.getLong("root_gid"))
        assertEquals(6L, sent.getLong("parent_gid"))
        assertEquals("worth a look", sent.getString("content"))
    }
}
