/*
 * Tests the repost box dialog. Opening it through the registered IRepostRouter, typing text and
 * tapping post must send a repost request whose body holds the text and the quoted post's ids.
 * RepostHostActivity gives the router a concrete AbsActivity to host the dialog. The server
 * answers only under /api/2/ugc/repost, and the test polls the main looper until the handler has
 * captured a body.
 */
package com.bytedance.i18n.ugc.publish.simplerepost

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.router.repost.IRepostRouter
import com.bytedance.i18n.ugc.router.repost.RepostExtraParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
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

/**
 * An empty subclass so that Robolectric can build a concrete AbsActivity.
 */
class RepostHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class RepostDialogFragmentTest {
    private lateinit var server: LocalServer
    private var sentBody: String? = null

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/api/2/ugc/repost") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":11,\"item_id\":12}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theRepostBoxSendsTheTypedTextForThePost() {
        val activity = Robolectric.buildActivity(RepostHostActivity::class.java).setup().get()
        // Its first two ids are both 5 and its sixth argument is 6; the assertions below expect
        // root_gid 5 and parent_gid 6.
        val meta = RepostMetaParam(5L, 5L, 0, true, true, 6L, ArticleContent("origin", null, null, "a", "a"), "{}")
        ClassRegistry.require(IRepostRouter::class.java, 412, 2).openRepostPage(
            activity, UgcTraceParams(clickBy = "test"), meta, EventParamHelper(null, "test"), RepostExtraParams()
        )
        // Drains pending main-thread work so the dialog is attached before it is looked up; the
        // cast throws if the fragment under the repost_box tag is not a RepostDialogFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.supportFragmentManager.findFragmentByTag("repost_box") as RepostDialogFragment

        // requireView throws if the dialog has no view yet.
        box.requireView().findViewById<EditText>(R.id.edittext).setText("nice post")
        box.requireView().findViewById<View>(R.id.btn_post).performClick()
        // The repost goes out on a background pool.
        val deadline = System.currentTimeMillis() + 10_000
        // Stops as soon as the handler records a body, or after 10 seconds; a body that is still
        // null then fails at the parse below.
        while (sentBody == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val sent = JSONObject(sentBody!!)
        assertEquals("nice post", sent.getString("content"))
        assertEquals(5L, sent.getLong("root_gid"))
        assertEquals(6L, sent.getLong("parent_gid"))
    }
}
