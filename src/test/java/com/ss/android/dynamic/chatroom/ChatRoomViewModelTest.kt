/*
 * Checks how ChatRoomViewModel maps server ChatMessages to list rows and appends the user's own
 * sent message. Type 1 becomes a text row and type 2 an image row. A type-1 message without text
 * and an unknown type are dropped.
 */
package com.ss.android.dynamic.chatroom

import com.ss.android.buzz.BzImage
import com.ss.android.comment.CommentContent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatRoomViewModelTest {
    @Test
    fun messagesBecomeRowsByTypeAndASentMessageShowsAtOnce() {
        val room = ChatRoomViewModel("room", "forum")
        val rows = room.toTalks(
            listOf(
                ChatMessage(type = 1, messageId = "1", text = "hi\nthere"),
                ChatMessage(type = 2, messageId = "2", images = listOf(BzImage())),
                ChatMessage(type = 1, messageId = "3"),
                ChatMessage(type = 9, messageId = "4", text = "unknown")
            ), true
        )
        // A text without text and an unknown type are dropped; one-line rows lose their breaks.
        assertEquals(2, rows.size)
        assertEquals("hi there", (rows[0] as ChatTextItem).text)
        assertTrue(rows[1] is ChatImageItem)

        // A sent comment must be added at the end of getTalks at once, without waiting for the
        // server, and tagged with the room id given to the constructor.
        room.addSentMessage(CommentContent("hello"))
        val echo = room.getTalks().last() as ChatTextItem
        assertEquals("hello", echo.text)
        assertEquals("room", echo.liveId)
    }
}
