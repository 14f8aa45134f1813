package com.bytedance.i18n.search.ugc.user.result

import android.os.Looper
import com.bytedance.i18n.search.model.SearchUiState
import com.bytedance.i18n.search.ugc.user.model.UserResultItem
import com.ss.android.buzz.model.HintSearchWord
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UserResultViewModelTest {
    private lateinit var server: HttpServer
    private var query: String? = null

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            val body = ("{\"message\":\"success\",\"word_id\":5,\"data\":[{\"user\":{\"user_id\":7,\"name\":\"Ann\"},\"word\":\"ann\"}," +
                "{\"user\":null,\"word\":\"anna\"},{\"word_id\":3,\"words_content\":\"ann arbor\"}]}").toByteArray()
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
    fun aSearchOnTheUserTabRequestsTheWordAndListsTheUsersOfTheAnswer() {
        val viewModel = UserResultViewModel()
        viewModel.setSearchParams("post", "trace1")

        viewModel.search(HintSearchWord("ann"))
        shadowOf(Looper.getMainLooper()).idle()

        val sent = query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("ann", sent["keyword"])
        assertEquals("user", sent["search_tab"])
        assertEquals("post", sent["sug_search_from"])
        assertEquals("trace1", sent["trace_id"])
        val rows = viewModel.resultList.value!!
        // Only the row with a user is listed, then the state row that ends the list.
        assertEquals(2, rows.size)
        assertEquals("Ann", (rows[0] as UserResultItem.UserSearchItem).item.user!!.name)
        assertEquals(SearchUiState.Type.NO_MORE, (rows[1] as SearchUiState).type)
    }
}
