package com.bytedance.i18n.search.main.result

import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.model.KeywordSearchParam
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SearchResultRequestTest {
    private lateinit var server: HttpServer
    private var query: String? = null

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/general/search_v2") { exchange ->
            query = exchange.requestURI.rawQuery
            val body = "{\"message\":\"success\",\"search_id\":42,\"offset\":20,\"has_more\":true}".toByteArray()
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
    fun aSearchSendsTheWordTabAndSessionAndReadsThePage() {
        val viewModel = SearchResultViewModel(MutableLiveData(), "video", MutableLiveData(), MutableLiveData(true))
        viewModel.setSearchParams("search_bar", "trace1", "page1", "1", "al1")
        val params = viewModel.buildRequest(KeywordSearchParam("cats", "click"), true)

        val bundle = runBlocking { SearchRepository().fetchSearchResult(params) }

        val sent = query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("cats", sent["keyword"])
        assertEquals("click", sent["search_enter_type"])
        assertEquals("video", sent["search_tab"])
        assertEquals("search_bar", sent["search_from"])
        assertEquals("trace1", sent["trace_id"])
        assertEquals("page1", sent["page_id"])
        assertEquals("al1", sent["aladdin_id"])
        assertEquals("0", sent["offset"])
        assertEquals("1", sent["need_search_tab_list"])
        assertTrue(bundle.response!!.isSuccess)
        assertEquals(42L, bundle.response!!.searchId)
    }
}
