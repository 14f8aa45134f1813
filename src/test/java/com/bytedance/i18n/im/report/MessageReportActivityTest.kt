/*
 * Seeds the IM store with one message from user 43, then opens MessageReportActivity with an
 * intent from createIntent that already lists that message. The test polls until the row renders,
 * then confirms. It checks that the activity finishes with RESULT_OK and a ReportMessageList
 * holding the chosen message under "result_data".
 */
package com.bytedance.i18n.im.report

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.im.core.client.callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationManager
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageManager
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.proto.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The report page lists the conversation's messages with the chosen one, and confirming hands the choice back. */
@RunWith(RobolectricTestRunner::class)
class MessageReportActivityTest {
    /**
     * Collects the texts depth-first, so a row's nested TextViews all count.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsTheConversationAndReturnsTheChosenMessage() {
        // Fresco is set up before any page is built.
        InitFrescoTask().run()
        var conversation: Conversation? = null
        // conversation is used with !! just below, so this relies on the callback running before
        // createConversation returns.
        ConversationManager.getInstance().createConversation(43L, object : ResultCallback<Conversation> {
            override fun onSuccess(result: Conversation?) { conversation = result }
            override fun onFailure(error: ResponseError?) {}
        })
        val message = Message().apply {
            conversationId = conversation!!.conversationId
            // A fixed id, so the returned choice can be matched to this message.
            msgId = 7L
            msgType = MessageType.MESSAGE_TYPE_TEXT.value
            content = TextContentModel().apply { setText("rude words") }.toJson()
            sender = 43L
        }
        MessageManager.addMessage(message, null)
        // The target's screen name is what the returned report entry is expected to carry as
        // userName.
        val target = SimpleUserInfo().apply { mUserId = 43L; mScreenName = "Bo" }
        // An activity serves as the context for createIntent.
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // toReportMessage is asserted non-null: a stored text message must convert into a report
        // entry.
        val intent = MessageReportActivity.createIntent(opener, conversation!!.conversationId, target, ReportMessageList(listOf(message.toReportMessage(target)!!)))
        val activity = Robolectric.buildActivity(MessageReportActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls for up to 10 s. Each pass runs main-looper work and lays the list out at 1080x1920
        // so the RecyclerView binds its rows, and the short sleep lets background loading
        // progress.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        } while (!texts(list).contains("rude words") && System.currentTimeMillis() < deadline)
        assertTrue(texts(list).toString(), texts(list).contains("rude words"))

        activity.findViewById<View>(R.id.confirm_button).performClick()
        // Runs the click's queued work so the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result is a parcelable list read back under the key "result_data".
        val chosen = shadowOf(activity).resultIntent.getParcelableExtra<ReportMessageList>("result_data")!!
        assertEquals(listOf(7L), chosen.messages.map { it.msgId })
        assertEquals("Bo", chosen.messages[0].userName)
    }
}
