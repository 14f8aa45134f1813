/*
 * Runs ChatRoomFragment against a local server that fakes the room state, message paging and send
 * endpoints. Each test hosts the fragment in an activity, waits by polling the main looper until
 * enough content rows appear, and checks their texts. The first test also checks that older
 * history lands above the latest page. The second opens the input and sends through the shared
 * ChatRoomViewModel, then reads what reached the server.
 */
package com.ss.android.dynamic.chatroom

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.google.gson.JsonParser
import com.ss.android.comment.CommentContent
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
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A match's chat room lists the room's messages from the server and sends what the user writes. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomFragmentTest {
    /**
     * Started fresh before each test and stopped after it, so each test gets its own handlers.
     */
    private lateinit var server: LocalServer
    /**
     * The server handler adds to this on its own thread while the test thread waits on it, which
     * is why it is a blocking queue.
     */
    private val sent = LinkedBlockingQueue<String>()
    /**
     * The handler reads this when asked for history, so a test must set it before the fragment
     * starts loading; the default is an empty list.
     */
    private var history = "{\"message\":\"success\",\"data\":{\"messages\":[]}}"

    @Before
    fun startServer() {
        server = LocalServer()
            .answer("/chat_room/state") { "{\"message\":\"success\",\"data\":{\"status\":3,\"state_id\":\"room1\"}}" }
            .answer("/chat_room/messages") { exchange ->
                // The room's latest page; the history before its first message is history.
                val query = exchange.requestURI.rawQuery.split("&")
                // Query parameters are matched as whole "key=value" strings. A request older than
                // m1 (cursor=m1 with direction=0) gets the history.
                if (query.contains("cursor=m1") && query.contains("direction=0")) return@answer history
                // A non-empty cursor other than that case gets an empty page. Only the first load,
                // sent with an empty "cursor=", gets m1 and m2 below.
                if (!query.contains("cursor=")) return@answer "{\"message\":\"success\",\"data\":{\"messages\":[]}}"
                "{\"message\":\"success\",\"data\":{\"messages\":[" +
                    "{\"type\":1,\"message_id\":\"m1\",\"conversation_id\":\"room1\",\"text\":\"what a goal\",\"sender\":{\"user_id\":\"5\",\"user_name\":\"Ann\"}}," +
                    "{\"type\":2,\"message_id\":\"m2\",\"conversation_id\":\"room1\",\"text\":\"look\",\"images\":[{\"url_list\":[{\"url\":\"http://127.0.0.1/a.png\"}],\"width\":40,\"height\":30}]}]}}"
            }
            .answer("/chat_room/send") { exchange ->
                sent.add(exchange.requestBody.use { String(it.readBytes()) })
                "{\"message\":\"success\"}"
            }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The wait ends at the 10 s deadline without failing; the assertions that follow report a
     * timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Walks the view tree depth first in child order, collecting only visible tv_chat_content
     * texts, so hidden text views in image or header rows don't count.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.id == R.id.tv_chat_content && view.visibility == View.VISIBLE -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun olderMessagesShowBetweenTheLoadMoreRowAndTheRoomsMessages() {
        // The history is one message, older than m1, so three rows are expected in all.
        history = "{\"message\":\"success\",\"data\":{\"messages\":[" +
            "{\"type\":1,\"message_id\":\"m0\",\"conversation_id\":\"room1\",\"text\":\"kick-off\",\"sender\":{\"user_id\":\"6\",\"user_name\":\"Bo\"}}]}}"
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ChatRoomFragment.newInstance("room1", EventParamHelper(null, "match").apply { put("extra_from", "football") })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
        // Rows appear after two server round trips, the latest page and then the history request.
        idleUntil { texts(list).size >= 3 }

        assertEquals(listOf("kick-off", "what a goal", "look"), texts(list))
        // The history is all loaded (a short page): the row above it says so.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.no_more_history).visibility)
    }

    @Test
    fun theRoomListsItsMessagesAndAWrittenTextIsPostedToIt() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ChatRoomFragment.newInstance("room1", EventParamHelper(null, "match").apply { put("extra_from", "football") })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
        idleUntil { texts(list).size >= 2 }

        // The text row and the image row's caption, under the load-more row.
        assertEquals(listOf("what a goal", "look"), texts(list))
        // The input bar must be shown once the room state has loaded.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.edit_comment_view).visibility)

        // A tap on the bar opens the input; once the user is signed in, what is sent goes through trackSend.
        page.requireView().findViewById<View>(R.id.layout_post_comment).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("BuzzCommentDialogFragment"))
        // The send goes through the ViewModel in the activity's store, the same object the
        // assertion below expects to update the list.
        ViewModelProviders.of(activity).get(ChatRoomViewModel::class.java).trackSend(CommentContent("hi all"), null)

        // Waits up to 10 s for the server thread; on a timeout, poll gives null and the parse
        // fails the test here.
        val body = JsonParser.parseString(sent.poll(10, TimeUnit.SECONDS)).asJsonObject
        assertEquals("hi all", body["text"].asString)
        assertEquals("room1", body["conversation_id"].asString)
        assertEquals(1, body["content_type"].asInt)
        // The sent text shows in the list at once.
        idleUntil { texts(list).contains("hi all") }
        assertTrue(texts(list).contains("hi all"))
    }
}
