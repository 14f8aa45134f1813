/*
 * Exercises MessageManager, MessageListModel and ConversationManager through their static and
 * singleton entry points. Because of this the two tests can share state, and each uses its own
 * uid, 1001 or 1002, to get a separate conversation. The first test adds three messages out of
 * time order, pages them two at a time, then sends, deletes and finally adds a newest message seen
 * by an observer. The second test expects updateMessage to fail for a message that was never
 * added.
 */
package com.bytedance.im.core.model

import com.bytedance.i18n.im.report.MessageListenerAdapter
import com.bytedance.im.core.client.callback.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The local message store keeps a conversation's messages in time order, pages them and tells its listeners. */
class MessageManagerTest {
    /**
     * Each message gets type 7 and a small JSON text body. Its creation time, which decides the
     * order, is set after build.
     */
    private fun message(conversation: Conversation, createdAt: Long): Message =
        Message.Builder().conversation(conversation).msgType(7).content("{\"text\":\"hi\"}").build().apply { setCreatedAt(createdAt) }

    /**
     * The callback must run before createConversation returns. Otherwise, or when it fails,
     * created stays null and `!!` throws.
     */
    private fun newConversation(uid: Long): Conversation {
        var created: Conversation? = null
        ConversationManager.getInstance().createConversation(uid, object : ResultCallback<Conversation> {
            override fun onSuccess(result: Conversation?) { created = result }
            override fun onFailure(error: ResponseError?) {}
        })
        return created!!
    }

    @Test
    fun messagesAreKeptInTimeOrderPagedSentAndDeleted() {
        val conversation = newConversation(1001L)
        assertEquals(conversation.conversationId, ConversationModel.findConversationIdByUid(1001L))
        val late = message(conversation, 300L)
        val early = message(conversation, 100L)
        val middle = message(conversation, 200L)
        // The messages are added in the order 300, 100, 200, so the store has to sort them itself.
        listOf(late, early, middle).forEach { MessageManager.addMessage(it, null) }

        val page = MessageListModel(conversation.conversationId).apply { setPageSize(2) }
        val added = mutableListOf<Message>()
        page.addObserver(object : MessageListenerAdapter() {
            override fun onAddMessage(message: Message?) { added.add(message!!) }
        })
        page.load()
        // With a page size of 2, the first load gives the two newest, oldest first: middle (200),
        // then late (300).
        assertEquals(listOf(middle.uuid, late.uuid), page.messages.map { it.uuid })
        page.load()
        // The second load puts the older early (100) in front of those already loaded.
        assertEquals(listOf(early.uuid, middle.uuid, late.uuid), page.messages.map { it.uuid })

        MessageManager.sendMessage(middle, null)
        // Index 1 is middle in the time order 100, 200, 300.
        assertEquals(MessageManager.STATUS_SENT, MessageManager.getMessages(conversation.conversationId)[1].msgStatus)

        MessageListModel.deleteMessage(early, null)
        // After early is deleted, only middle and late remain, in time order.
        assertEquals(listOf(middle.uuid, late.uuid), MessageManager.getMessages(conversation.conversationId).map { it.uuid })

        val newest = message(conversation, 400L)
        MessageManager.addMessage(newest, null)
        // The observer sees only newest: the loads, the send and the delete called no
        // onAddMessage.
        assertEquals(listOf(newest), added)
        page.release()
    }

    @Test
    fun updatingAMessageThatIsNotKeptFails() {
        val conversation = newConversation(1002L)
        var error: ResponseError? = null
        MessageManager.updateMessage(message(conversation, 1L), object : ResultCallback<Message> {
            override fun onSuccess(result: Message?) {}
            override fun onFailure(e: ResponseError?) { error = e }
        })
        // The message was never added, so the update reports an error, and the conversation still
        // holds no messages.
        assertNotNull(error)
        assertTrue(MessageManager.getMessages(conversation.conversationId).isEmpty())
    }
}
