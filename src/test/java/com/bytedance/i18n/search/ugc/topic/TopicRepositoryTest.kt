/*
 * Checks the topic repository's suggestion call directly against a local server. A served topic
 * entry becomes a topic row tagged with the query, and a plain word entry does not. A stopped
 * server gives a failed result rather than an exception. The shared params carry the keyword cat
 * and the post source.
 */
package com.bytedance.i18n.search.ugc.topic

import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicRepositoryTest {
    private lateinit var server: LocalServer
    private var query: String? = null
    private val params = TopicSelectParams("cat", "forum", 0, 1, "", "post", 0L, "", "")

    @Before
    fun startServer() {
        server = LocalServer().answer("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            ("{\"message\":\"success\",\"data\":[{\"topic\":{\"id\":7,\"name\":\"cats\"},\"word\":\"cats\"}," +
                "{\"word_id\":3,\"words_content\":\"cat food\"}]}")
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aTopicSuggestionComesBackAsATopicRowForTheQuery() {
        // Called on the test thread with no looper idling, and the query is asserted right after,
        // so the call returns only once the answer has been fetched and parsed.
        val result = TopicRepository().searchSuggestWords(params)
        assertTrue(query!!.contains("keyword=cat"))
        assertEquals("success", result.errorCode)
        val row = result.items!![0] as BuzzSearchForumSugItem
        assertEquals(7L, row.topic!!.id)
        // rawQuery holds the typed text cat, not the served word cats.
        assertEquals("cat", row.rawQuery)
        // The second entry has no topic object, so it is parsed into some other item type.
        assertFalse(result.items!![1] is BuzzSearchForumSugItem)
    }

    @Test
    fun anUnreachableServerGivesAFailedResultInsteadOfThrowing() {
        // Stopping the server before the call makes the connection fail, which is what the failed
        // result below comes from.
        server.stop()
        val result = TopicRepository().searchSuggestWords(params)
        assertEquals("fail", result.errorCode)
        assertNotNull(result.error)
        assertNull(result.items)
    }
}
