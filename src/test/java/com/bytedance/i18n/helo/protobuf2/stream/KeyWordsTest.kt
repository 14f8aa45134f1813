/*
 * Round-trips KeyWords and KeyWordData through their Wire adapters. withUnknownField appends one
 * extra field to already-encoded bytes, which protobuf decoding accepts because fields may follow
 * in any order. The tests check that decoding keeps such fields, that re-encoding writes them
 * back, and that redact strips them from the outer message and from its nested entries.
 */
package com.bytedance.i18n.helo.protobuf2.stream

import okio.Buffer
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Stream messages travel through their Wire ADAPTERs. */
class KeyWordsTest {
    /**
     * The tag byte is the field number shifted left by three, with wire type 0 in the low bits, so
     * 9 shl 3 = 72.
     */
    private fun withUnknownField(bytes: ByteString): ByteString =
        Buffer().write(bytes).writeByte(9 shl 3).writeByte(42).readByteString() // field 9, varint 42

    @Test
    fun roundTripKeepsNestedEntriesAndUnknownFields() {
        val message = KeyWords(listOf(KeyWordData("#news", "helo://topic/1"), KeyWordData("#sport", null)), 3)
        val decoded = KeyWords.ADAPTER.decode(withUnknownField(KeyWords.ADAPTER.encodeByteString(message)))

        assertEquals(listOf("#news", "#sport"), decoded.data.map { it.content })
        assertEquals("helo://topic/1", decoded.data[0].open_url)
        assertEquals(3, decoded.maxLines)
        // The decoded message carries the extra field in its unknown fields, so it no longer
        // equals the original.
        assertNotEquals(message, decoded)
        assertEquals(withUnknownField(KeyWords.ADAPTER.encodeByteString(message)), KeyWords.ADAPTER.encodeByteString(decoded))
        // Clearing the kept unknown fields restores equality with the message that was encoded.
        assertEquals(message, decoded.newBuilder().clearUnknownFields().build())
    }

    @Test
    fun redactDropsUnknownFieldsOfNestedEntries() {
        val entry = KeyWordData.ADAPTER.decode(withUnknownField(KeyWordData.ADAPTER.encodeByteString(KeyWordData("#a", "u"))))
        // Raw unknown-field bytes are attached to the outer message as well, so redact has unknown
        // data to drop at both levels.
        val redacted = KeyWords.ADAPTER.redact(KeyWords(listOf(entry), 2, ByteString.of(8, 1)))

        assertEquals(KeyWords(listOf(KeyWordData("#a", "u")), 2), redacted)
    }
}
