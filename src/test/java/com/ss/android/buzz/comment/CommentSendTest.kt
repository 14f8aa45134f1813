/*
 * Runs the comment flow against a local HTTP server that answers /comment/post_comment with the
 * JSON held in answer and records the posted form fields. One test opens the input through the
 * CommentConfig taken from ClassRegistry, types, sends, then polls until the input fragment is
 * gone. The other calls the action helper's publish directly. openActivity runs first in both,
 * because it seeds the activity's CommentViewModel with group 42 and item 43, the ids the server
 * must receive.
 */
package com.ss.android.buzz.comment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.commentdialog.CommentContent
import com.ss.android.input.CommentInputParams
import world.social.group.video.share.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import java.net.URLDecoder

/** A comment written in the comment input is posted to its post on the server, and the input hears how it went. */
@RunWith(RobolectricTestRunner::class)
class CommentSendTest {
    private lateinit var server: LocalServer
    /**
     * Replaced on each request. If the server is never reached it stays empty, and the lookups
     * below give null and fail.
     */
    private var form: Map<String, String> = emptyMap()
    /**
     * Read when a request arrives, so changing it between calls changes the next response, as the
     * failure case does.
     */
    private var answer = "{\"message\":\"success\",\"data\":{\"id\":99,\"text\":\"hello\",\"status\":0}}"

    @Before
    fun startServer() {
        // The body is split on '&', pairs without '=' are dropped, and key and value are each
        // URL-decoded; "text=hello&group_id=42" gives {text=hello, group_id=42}.
        server = LocalServer().answer("/comment/post_comment") { exchange ->
            form = exchange.requestBody.use { String(it.readBytes()) }.split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            answer
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun openActivity(): AppCompatActivity {
        InitFrescoTask().run() // the launch graph runs it before any screen
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            // Seeds the activity-scoped CommentViewModel with the post whose ids the send must
            // carry.
            ViewModelProvider(it).get(CommentViewModel::class.java).setArticle(ArticleModel().apply { groupId = 42L; itemId = 43L })
        }
    }

    @Test
    fun aCommentSentFromTheInputReachesTheServerWithItsPostAndClosesTheInput() {
        val activity = openActivity()
        val fm = activity.supportFragmentManager
        // The input is launched into the activity's fragment manager with default
        // CommentInputParams. Pending transactions and queued main-looper work must run before its
        // view can be looked up.
        ClassRegistry.require(CommentConfig::class.java, 465, 2).launchInput(activity, fm, CommentInputParams())
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val input = fm.findFragmentByTag("BuzzCommentDialogFragment")!!.requireView()

        // The text has spaces around it, yet the server must receive "hello", so the send trims
        // it.
        input.findViewById<EditText>(R.id.et_comment).setText(" hello ")
        input.findViewById<View>(R.id.tv_send).performClick()
        // The post and its reply arrive asynchronously. The loop idles the main looper every 20 ms
        // until the input fragment is removed or 10 seconds pass; on a timeout the last assertion
        // fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (fm.findFragmentByTag("BuzzCommentDialogFragment") != null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("hello", form["text"])
        assertEquals("42", form["group_id"])
        assertEquals("43", form["item_id"])
        assertNull(fm.findFragmentByTag("BuzzCommentDialogFragment"))
    }

    @Test
    fun theHelperAnswersTheServersCommentAndNullWhenThePostFails() {
        val helper = ClassRegistry.require(CommentConfig::class.java, 465, 2).createActionHelper(openActivity())!!

        // runBlocking waits until the deferred completes. On success it holds the comment parsed
        // from data: id 99, text hello.
        val posted = runBlocking { helper.publish(CommentContent("hello"), null).await() }
        assertEquals(99L, posted!!.id)
        assertEquals("hello", posted.text)

        // With message error and null data, publish completes with null instead of throwing.
        answer = "{\"message\":\"error\",\"data\":null}"
        assertNull(runBlocking { helper.publish(CommentContent("hello"), null).await() })
    }
}
