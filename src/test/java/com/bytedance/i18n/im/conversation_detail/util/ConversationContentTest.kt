/*
 * Checks that parseContent picks the content model by message type and rebuilds it from JSON. A
 * text message and a link message with one rich-text span round-trip, while empty or broken
 * content yields null.
 */
package com.bytedance.i18n.im.conversation_detail.util

import com.bytedance.i18n.im.model.LinkContentModel
import com.bytedance.i18n.im.model.RichText
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.im.core.proto.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A message's JSON content is read back as the model of its type; empty or broken content gives null. */
class ConversationContentTest {
    @Test
    fun contentIsParsedByMessageType() {
        val text = TextContentModel().apply { setText("hello") }.toJson()
        assertEquals("hello", (parseContent(MessageType.MESSAGE_TYPE_TEXT.value, text) as TextContentModel).text)

        val link = LinkContentModel().apply {
            // The URL starts at index 4, right after "see ", which is what the span's start value
            // says.
            setText("see http://a.b ")
            setRichTexts(listOf(RichText(1, "http://a.b", 4, "http://a.b", null)))
        }.toJson()
        val parsed = parseContent(MessageType.MESSAGE_TYPE_LINK.value, link) as LinkContentModel
        assertEquals("http://a.b", parsed.mRichMsgText[0].url)
        assertEquals(4, parsed.mRichMsgText[0].mStart)

        // Empty content is expected to give null rather than throw.
        assertNull(parseContent(MessageType.MESSAGE_TYPE_TEXT.value, ""))
        // Broken JSON is expected to give null as well, here under the system message type.
        assertNull(parseContent(MessageType.MESSAGE_TYPE_SYSTEM.value, "{not json"))
    }
}
