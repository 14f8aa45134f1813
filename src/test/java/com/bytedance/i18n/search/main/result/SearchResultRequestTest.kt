/*
 * Checks the request that SearchResultViewModel builds and that SearchRepository sends. The view
 * model is set up for the "video" tab and builds parameters for "cats". The repository sends them
 * to a local server, whose handler stores the raw query string in a field. The test then splits
 * that string into a map to check each parameter, and checks that the canned reply was parsed.
 */
package com.bytedance.i18n.search.main.result

import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.model.KeywordSearchParam
import world.social.group.video.share.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchResultRequestTest {
    private lateinit var server: LocalServer
    /**
     * Set by the server handler and null until a request arrives, so `query!!` fails the test if
     * nothing was sent.
     */
    private var query: String? = null

    @Before
    fun startServer() {
        // Answers every search request with success and search_id 42, which the final assertions
        // read back.
        server = LocalServer().answer("/general/search_v2") { exchange ->
            query = exchange.requestURI.rawQuery
            "{\"message\":\"success\",\"search_id\":42,\"offset\":20,\"has_more\":true}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aSearchSendsTheWordTabAndSessionAndReadsThePage() {
        // The "video" argument is the value later expected as search_tab.
        val viewModel = SearchResultViewModel(MutableLiveData(), "video", MutableLiveData(), MutableLiveData(true))
        // The search_from, trace_id, page_id and aladdin_id values asserted below come from these
        // arguments.
        viewModel.setSearchParams("search_bar", "trace1", "page1", "1", "al1")
        val params = viewModel.buildRequest(KeywordSearchParam("cats", "click"), true)

        // runBlocking waits for the suspend call to finish, so the handler has stored the query
        // before it is read.
        val bundle = runBlocking { SearchRepository().fetchSearchResult(params) }

        // Splits on "&" and then on the first "=", without URL decoding, which is enough for these
        // plain values; if a key repeats, associate keeps the last value.
        val sent = query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("cats", sent["keyword"])
        assertEquals("click", sent["search_enter_type"])
        assertEquals("video", sent["search_tab"])
        assertEquals("search_bar", sent["search_from"])
        assertEquals("trace1", sent["trace_id"])
        assertEquals("page1", sent["page_id"])
        assertEquals("al1", sent["aladdin_id"])
        // A request built with the flag set to true starts at offset 0.
        assertEquals("0", sent["offset"])
        assertEquals("1", sent["need_search_tab_list"])
        assertTrue(bundle.response!!.isSuccess)
        // 42 comes from the canned reply, which shows that the body was parsed.
        assertEquals(42L, bundle.response!!.searchId)
    }
}
