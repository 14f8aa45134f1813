/*
 * Checks that EmojiParser reads a JSON array of emoji objects into code and value pairs. It must
 * keep their order, skip entries that are not objects, and return an empty list for an empty
 * array.
 */
package com.ss.android.dynamic.publisher.emoji.parser

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiParserTest {
    @Test
    fun emojiConfigKeepsEachEntrysCodeAndTokenAndSkipsNonObjects() {
        val emojis = EmojiParser.parseEmojiList(
            JSONArray("""[{"code":3,"value":"[:lol]"},"not an emoji",{"code":7,"value":"[:cry]"}]""")
        )

        assertEquals(listOf(3, 7), emojis.map { it.code })
        assertEquals(listOf("[:lol]", "[:cry]"), emojis.map { it.value })
        assertTrue(EmojiParser.parseEmojiList(JSONArray()).isEmpty())
    }
}
