/*
 * Drives the publish router against a local HTTP server that records the path and body of a
 * request under /api/2/ugc/ and answers with the reply field. Each test sends either a text post
 * or a repost without text. It waits for the Deferred result by pumping the main looper, then
 * checks the request the server saw, the router's Boolean result and, for a text post, what
 * reached a PublishManager callback. One test swaps the reply for an error so the router has to
 * report that nothing was sent.
 */
package com.ss.android.article.ugc

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.QuickPublishCallBack
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcSimpleArticleParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.LocalServer
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PublishRouterTest {
    private lateinit var server: LocalServer
    /**
     * JUnit makes a new instance for each test, so sentBody, path and reply start from these
     * defaults every time.
     */
    private var sentBody: String? = null
    private var path: String? = null
    /**
     * The default answer has status 0, group_id 11 and item_id 12; the text-post test reads 11
     * back from the callback's bundle, and the refusal test replaces the reply before anything is
     * sent.
     */
    private var reply = "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":11,\"item_id\":12}}"

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            path = exchange.requestURI.path
            // The whole body is read here so it can be parsed as JSON later; a later request would
            // overwrite it, so only the last request is kept.
            sentBody = exchange.requestBody.bufferedReader().readText()
            reply
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun sendTextPost(title: String): Boolean {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = ClassRegistry.require(PublishRouter::class.java, 412, 2).publishSimpleArticle(
            activity,
            UgcSimpleArticleParams(title, UploadDoneEvent.UploadDoneSendChannel.POPULAR, null),
            EventParamHelper(null, "PublishRouterTest"),
            UgcTraceParams(clickBy = "test")
        )
        return awaitOnMain(result)
    }

    // The post goes out on a background pool and its result comes back on the main looper.
    private fun <T> awaitOnMain(result: Deferred<T>): T {
        // Gives the post up to 10 s. Each pass runs whatever is queued on the main looper, and the
        // 10 ms sleep leaves time for the background work between passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If the 10 s ran out first, getCompleted throws IllegalStateException, so a post that
        // hangs fails the test instead of returning a value.
        return result.getCompleted()
    }

    @Test
    fun aTextPostIsSentToTheServerAndReachesThePublishCallbacks() {
        val received = mutableListOf<PublishArguments>()
        // The callback is registered before the post goes out so that this post's success is
        // captured; the second argument is passed as null.
        ClassRegistry.require(PublishManager::class.java, 375, 2).addCallback(object : QuickPublishCallBack {
            override fun onPublishSuccess(publishSuccessBean: PublishArguments) {
                received += publishSuccessBean
            }
        }, null)

        assertTrue(sendTextPost("hello world"))

        assertEquals("/api/2/ugc/post_article", path)
        assertEquals("hello world", JSONObject(sentBody!!).getString("title"))
        // single() also fails unless exactly one success callback arrived.
        assertEquals(UploadDoneEvent.UploadDoneSendChannel.POPULAR, received.single().sendChannel)
        assertEquals(11L, received.single().extraBundle.getLong("group_id"))
    }

    @Test
    fun aPostThatTheServerRefusesEndsAsNotSent() {
        // An error message with status_code 5 and no data block; the router must turn this into a
        // false result.
        reply = "{\"message\":\"error\",\"status_code\":5}"
        assertFalse(sendTextPost("hello"))
    }

    @Test
    fun aRepostWithoutTextIsSentAtOnceForTheRootAndParentPost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments are positional. The first two, 5 and 6, must come back in the request as
        // root_gid and parent_gid, and the third is the repost's own text, left empty to match
        // REPOST_WITHOUT_TEXT.
        val bundle = UgcRepostBundle(
            5L, 6L, "", emptyList(), "origin", emptyList(), null, emptyList(), "test", "{}", "{}",
            0, 1, "someone", true, true, 6L, "root text", 0
        )
        val result = ClassRegistry.require(PublishRouter::class.java, 412, 2).publish(
            activity, bundle, EventParamHelper(null, "PublishRouterTest"),
            UgcTraceParams(ugcType = UgcType.REPOST_WITHOUT_TEXT, clickBy = "test")
        )

        assertTrue(awaitOnMain(result))
        assertEquals("/api/2/ugc/repost", path)
        val sent = JSONObject(sentBody!!)
        assertEquals(5L, sent.getLong("root_gid"))
        assertEquals(6L, sent.getLong("parent_gid"))
    }
}
