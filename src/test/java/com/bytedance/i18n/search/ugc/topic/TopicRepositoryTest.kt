package com.bytedance.i18n.search.ugc.topic

import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class TopicRepositoryTest {
    private lateinit var server: HttpServer
    private var query: String? = null
    private val params = TopicSelectParams("cat", "forum", 0, 1, "", "post", 0L, "", "")

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            val body = ("{\"message\":\"success\",\"data\":[{\"topic\":{\"id\":7,\"name\":\"cats\"},\"word\":\"cats\"}," +
                "{\"word_id\":3,\"words_content\":\"cat food\"}]}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("ttnet.base_url", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("ttnet.base_url")
    }

    @Test
    fun aTopicSuggestionComesBackAsATopicRowForTheQuery() {
        val result = TopicRepository().searchSuggestWords(params)
        assertTrue(query!!.contains("keyword=cat"))
        assertEquals("success", result.errorCode)
        val row = result.items!![0] as BuzzSearchForumSugItem
        assertEquals(7L, row.topic!!.id)
        assertEquals("cat", row.rawQuery)
        assertFalse(result.items!![1] is BuzzSearchForumSugItem)
    }

    @Test
    fun anUnreachableServerGivesAFailedResultInsteadOfThrowing() {
        server.stop(0)
        val result = TopicRepository().searchSuggestWords(params)
        assertEquals("fail", result.errorCode)
        assertNotNull(result.error)
        assertNull(result.items)
    }
}
