/*
 * Starts a LocalServer answering /short_url/create before each test and stops it after; the
 * handler records each request body in a queue. The test calls ShareHelper.share on a plain
 * FragmentActivity and polls the clipboard, draining the main looper, until a clip appears or five
 * seconds pass.
 */
package com.ss.android.buzz.bridge

import android.content.ClipboardManager
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A page's "copy link" copies the link that the server shortened, with the page's text before it. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {
    private lateinit var server: LocalServer
    /**
     * A blocking queue because the handler adds to it on the server's thread.
     */
    private val requests = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/short_url/create") { exchange ->
            requests += exchange.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{\"short_url\":\"https://s.example/Ab1\"}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theCopiedLinkIsTheShortOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareHelper.share("https://example.com/post/7", "A post", activity)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The request starts on the main thread and is sent from the IO pool.
        val deadline = System.currentTimeMillis() + 5000
        while (clipboard.primaryClip == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The request body is JSON whose url field is the original long link.
        assertEquals("https://example.com/post/7", JSONObject(requests.poll(1, TimeUnit.SECONDS)!!).getString("url"))
        // The clip is the page's text in brackets, a space, then the short link from the answer.
        assertEquals("[A post] https://s.example/Ab1", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
