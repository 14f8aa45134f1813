/*
 * Checks the user tab view model end to end against a local server. A search sends the word with
 * the user tab, plus the source and trace id set before it. The answer becomes a list that holds
 * only the entries with a user, ended by a no-more state row. The test polls the main looper until
 * resultList has a value.
 */
package com.bytedance.i18n.search.ugc.user.result

import android.os.Looper
import com.bytedance.i18n.search.model.SearchUiState
import com.bytedance.i18n.search.ugc.user.model.UserResultItem
import com.ss.android.buzz.model.HintSearchWord
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserResultViewModelTest {
    private lateinit var server: LocalServer
    /**
     * Holds the last raw query; it is read after the loop, so a missing request fails on the !!
     * below.
     */
    private var query: String? = null

    @Before
    fun startServer() {
        server = LocalServer().answer("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            ("{\"message\":\"success\",\"word_id\":5,\"data\":[{\"user\":{\"user_id\":7,\"name\":\"Ann\"},\"word\":\"ann\"}," +
                "{\"user\":null,\"word\":\"anna\"},{\"word_id\":3,\"words_content\":\"ann arbor\"}]}")
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aSearchOnTheUserTabRequestsTheWordAndListsTheUsersOfTheAnswer() {
        val viewModel = UserResultViewModel()
        // Must come before search, since the request carries these values as sug_search_from and
        // trace_id.
        viewModel.setSearchParams("post", "trace1")

        viewModel.search(HintSearchWord("ann"))
        // The request runs off the main thread; its answer comes back on the main thread.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Null means the answer has not been posted yet; an empty list would also end the
            // loop.
            if (viewModel.resultList.value != null) break
            Thread.sleep(20)
        }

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
