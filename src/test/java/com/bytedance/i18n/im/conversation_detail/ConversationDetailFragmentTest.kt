/*
 * Drives ConversationDetailActivity under Robolectric against a LocalServer that answers user-info
 * requests. Each test first seeds the IM store with a conversation, and sometimes a message, then
 * builds the activity. It then polls the main looper until the expected rows or status show up.
 * The tests cover rendering and sending, the link message type, and the retry view for an invalid
 * user.
 */
package com.bytedance.i18n.im.conversation_detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.im.core.client.callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationManager
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageManager
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.proto.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

/** The conversation page shows the user's name from the server, the messages the IM store keeps for the user, and sends what is typed. */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailFragmentTest {
    /**
     * Only the query for exactly user 42 gets a success body with a name; any other user id gets
     * an error body.
     */
    private val server = LocalServer().answer("/im/user/info") {
        if (it.requestURI.query == "user_ids=42") "{\"message\":\"success\",\"data\":[{\"user_id\":42,\"name\":\"Ann Lee\"}]}"
        else "{\"message\":\"error\"}"
    }.start()

    /**
     * Runs after each test so the server started with this test instance is shut down.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * Collects the texts depth-first, so every TextView nested under the view counts, EditText
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls until done() holds or 10 s pass, and never fails by itself; the asserts that follow
     * report a timeout. Each round runs the queued main-looper work and lays the list out at
     * 1080x1920, because a RecyclerView binds no rows without layout. The sleep gives background
     * threads time to deliver. As a do-while, it makes at least one pass even when done() is
     * already true.
     */
    private fun await(list: () -> RecyclerView?, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            list()?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list()?.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun opensTheConversationShowsTheNameItsMessagesAndSendsATypedOne() {
        // Fresco and the online state are set up before the page is built.
        InitFrescoTask().run()
        goOnline()
        var conversation: Conversation? = null
        // The callback fills conversation, and the next lines use it with !!, so this relies on
        // createConversation calling back before it returns. onFailure is ignored, so a failure
        // shows up as a null-pointer error at the first !!.
        ConversationManager.getInstance().createConversation(42L, object : ResultCallback<Conversation> {
            override fun onSuccess(result: Conversation?) { conversation = result }
            override fun onFailure(error: ResponseError?) {}
        })
        // An incoming text from user 42, the conversation's other party, stored before the page
        // opens so the page finds it on load.
        val received = Message().apply {
            conversationId = conversation!!.conversationId
            msgType = MessageType.MESSAGE_TYPE_TEXT.value
            content = TextContentModel().apply { setText("hello from Ann") }.toJson()
            sender = 42L
        }
        MessageManager.addMessage(received, null)

        // The user id goes in as a string and must be "42" for the server to answer with a name.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity::class.java)
            .putExtra("user_id", "42").putExtra("enter_im_from", "msg_homepage")
        val activity = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.conversation_detail_recycler_view) }
        val head = { texts(activity.findViewById(R.id.conversation_detail_head_name)) }
        // Waits for both sources: the stored message from the IM store and the name from the
        // server.
        await(list) { texts(list()).contains("hello from Ann") && head().contains("Ann Lee") }
        // The message argument prints every text found, so a failure shows what the list did hold.
        assertTrue(texts(list()).toString(), texts(list()).contains("hello from Ann"))
        assertEquals(listOf("Ann Lee"), head())

        activity.findViewById<EditText>(R.id.im_input_edit_text).setText("hi Ann")
        activity.findViewById<View>(R.id.im_input_send).performClick()
        // Re-reads the store on each call, so the wait below sees the status change as it happens.
        val last = { MessageManager.getMessages(conversation!!.conversationId).last() }
        await(list) { texts(list()).contains("hi Ann") && last().msgStatus == MessageManager.STATUS_SENT }

        val sent = last()
        assertTrue(sent.isSelf)
        assertEquals(MessageManager.STATUS_SENT, sent.msgStatus)
        assertTrue(texts(list()).toString(), texts(list()).contains("hi Ann"))
    }

    @Test
    fun aLinkThatEndsTheTextMakesTheSentMessageALinkMessage() {
        InitFrescoTask().run()
        goOnline()
        var conversation: Conversation? = null
        ConversationManager.getInstance().createConversation(43L, object : ResultCallback<Conversation> {
            override fun onSuccess(result: Conversation?) { conversation = result }
            override fun onFailure(error: ResponseError?) {}
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity::class.java)
            .putExtra("user_id", "43").putExtra("enter_im_from", "msg_homepage")
        val activity = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.conversation_detail_recycler_view) }
        // Only the input bar has to be present before typing.
        await(list) { activity.findViewById<View>(R.id.im_input_send) != null }

        // The text ends with a URL, which is expected to make the sent message a link message
        // rather than plain text.
        activity.findViewById<EditText>(R.id.im_input_edit_text).setText("look at https://example.com/a")
        activity.findViewById<View>(R.id.im_input_send).performClick()
        // lastOrNull, because the conversation has no messages until the send lands.
        val last = { MessageManager.getMessages(conversation!!.conversationId).lastOrNull() }
        await(list) { last()?.msgStatus == MessageManager.STATUS_SENT }

        assertEquals(MessageManager.STATUS_SENT, last()!!.msgStatus)
        assertEquals(MessageType.MESSAGE_TYPE_LINK.value, last()!!.msgType)
    }

    @Test
    fun aLinkWithoutAValidUserShowsTheRetryViewAndClosesCleanly() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity::class.java)
            .putExtra("user_id", "0").putExtra("enter_im_from", "msg_request")
        val controller = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup()
        val retry = { controller.get().findViewById<View>(R.id.conversation_detail_retry_view) }
        // A list supplier that returns null skips the layout step and only runs the looper.
        await({ null }) { retry().visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry().visibility)

        // Runs the rest of the lifecycle, so teardown with only the retry view shown must not
        // crash.
        controller.pause().stop().destroy()
        assertTrue(controller.get().isDestroyed)
    }
}
