/*
 * Points the network base URL at a JDK HTTP server on a free local port, then calls the user forum
 * repository directly and checks both the query it sent and how it reads the answer. Each test
 * sets the body before its call; the handler reads that body and records the raw query. A success
 * answer yields a page with its cursor and glory count. A non-success message yields an exception
 * and no forums.
 */
package com.ss.android.buzz.topic.created

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UserForumRepositoryTest {
    private lateinit var server: HttpServer
    private var query: String? = null
    private var body = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back through server.address
        // below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/topic/user_forum_list") { exchange ->
            query = exchange.requestURI.rawQuery
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length given is the byte count, not the character count, so the whole body is
            // sent.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("ttnet.base_url", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared so that the property does not outlive this server.
        System.clearProperty("ttnet.base_url")
    }

    @Test
    fun aPageOfTheUsersForumsComesBackWithItsCursor() {
        body = "{\"message\":\"success\",\"data\":{\"all_forums\":{\"forum_list\":[{\"id\":5,\"name\":\"cats\"}]," +
            "\"cursor\":20,\"has_more\":true},\"historical_glory\":{\"count\":3}}}"
        // Offset 10 shows up as offset=10 in the query, beside user_id=9 and a fixed list_type=1.
        val data = UserForumRepository().fetchUserForumList(9L, 10)
        assertTrue(query!!.contains("user_id=9") && query!!.contains("offset=10") && query!!.contains("list_type=1"))
        assertNull(data.exception)
        assertEquals(5L, data.allForums!!.forums!![0].topicId)
        assertEquals(20, data.allForums!!.cursor)
        assertEquals(3L, data.historicalGloryItem!!.count)
    }

    @Test
    fun aFailedAnswerComesBackAsAnError() {
        body = "{\"message\":\"error\",\"status_code\":1}"
        val data = UserForumRepository().fetchUserForumList(9L, 0)
        assertNotNull(data.exception)
        assertNull(data.allForums)
    }
}
